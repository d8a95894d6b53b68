/*
 * Mutable list of entries that starts empty; each entry holds just a title string.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Listing of a bucket: one entry per object, titled with the object's key.
 */
public class ContentCatalog {
    public List<Entry> entries = new ArrayList<>();

    public static class Entry {
        public String title;
    }
}

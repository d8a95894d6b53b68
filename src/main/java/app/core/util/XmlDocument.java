/*
 * Holds the part list for a multipart completion. Each entry pairs a part number (`key`) with its
 * entity tag (`value`).
 */
package app.core.util;

import java.util.List;

/**
 * Body of a multipart-upload completion: the number and entity tag of each part.
 */
public class XmlDocument {
    public List<XmlEntry> entries;

    public static class XmlEntry {
        public int key;
        public String value;
    }
}

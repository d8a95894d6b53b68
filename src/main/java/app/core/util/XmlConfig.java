/*
 * Plain data model filled by `ConfigXmlParser`. It has a single id, count and toggle, which stay
 * null when absent, and lists of ranges, flags and name/value entries.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.List;

/** What ConfigXmlParser reads from a config XML: an id, a count, ranges, a toggle, flags and name/value entries. */
public class XmlConfig {

    public String id;
    public CountElement count;
    public ToggleElement toggle;
    /**
     * The lists are final and created empty, so readers can add to them without null checks.
     */
    public final List<RangeElement> ranges = new ArrayList<>();
    public final List<FlagElement> flags = new ArrayList<>();
    public final List<EntryElement> entries = new ArrayList<>();

    public static class CountElement {
        public int value;
    }

    public static class RangeElement {
        public String name;
        public int lowerBound;
        public int upperBound;
    }

    public static class ToggleElement {
        public boolean enabled;
    }

    public static class FlagElement {
        public boolean enabled;
    }

    public static class EntryElement {
        public String name;
        public String value;
    }
}

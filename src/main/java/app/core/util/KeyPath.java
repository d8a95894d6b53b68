/*
 * Holds the segments of a path plus the element a search reached. appendSegment copies the key
 * list before adding to it, while withChild's copy shares the same list and only sets the element.
 * matchesSegmentAt tests one segment against a name.
 */
package app.core.util;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A path of content names through the layers, "*" matching any one name and "**" any number. */
public class KeyPath {
    public final List<String> keys;
    @Nullable
    public Object resolvedElement;

    public KeyPath(String... keys) {
        // Arrays.asList gives a fixed-size list backed by the arguments, so keys built here can't
        // grow in place.
        this.keys = Arrays.asList(keys);
    }

    public KeyPath(List<String> keys) {
        this.keys = keys;
    }

    public KeyPath appendSegment(String key) {
        List<String> copy = new ArrayList<>(keys);
        copy.add(key);
        return new KeyPath(copy);
    }

    public KeyPath withChild(Object element) {
        // The copy shares this path's key list, so a change to one list is seen by both paths.
        KeyPath copy = new KeyPath(keys);
        copy.resolvedElement = element;
        return copy;
    }

    public boolean matchesSegmentAt(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        String segment = keys.get(depth);
        // Checks one depth only, and "**" matches there just as "*" does. A depth past the end
        // never matches: keys [a, *] at depth 2 give false.
        return segment.equals(key) || segment.equals("*") || segment.equals("**");
    }
}

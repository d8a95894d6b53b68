/*
 * A process-wide map from header name to its last value. A repeated name overwrites the earlier
 * value, and ConcurrentHashMap rejects null names and values.
 */
package app.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values a download request was last given for its headers, by name.
 */
public class ImagePathStore {
    public static final Map<String, String> values = new ConcurrentHashMap<>();

    public static void put(String name, String value) {
        values.put(name, value);
    }
}

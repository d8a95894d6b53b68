/*
 * Holds string pairs in a ConcurrentHashMap, and every insertion, including the copy from an
 * optional source map, goes through put so entries with a null key or value are skipped;
 * ConcurrentHashMap throws NullPointerException on either.
 */
package app.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentParams {

    public ConcurrentHashMap<String, String> values;

    public ConcurrentParams() {
        // Passing null gives an empty map.
        this(null);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public ConcurrentParams(Map<String, String> map) {
        this.values = new ConcurrentHashMap();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }
}

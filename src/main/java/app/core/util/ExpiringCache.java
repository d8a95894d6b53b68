/*
 * Keeps string values in a static concurrent map, each stamped with the time it was stored and a
 * lifetime in milliseconds; get returns a value only while it is fresh and drops stale entries,
 * and put refreshes an entry.
 */
package app.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpiringCache {
    /**
     * One day: 1000 × 60 × 60 × 24 = 86,400,000 ms.
     */
    private static final long DEFAULT_EXPIRE_TIME = 1000 * 60 * 60 * 24;

    public static final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static class Entry {
        public String value;
        public long durationMillis; // 缓存时间：毫秒
        public long timestamp; // 缓存时的时间
    }

    public static String get(String key) {
        if (key == null || entries == null) return null;

        Entry entry = entries.get(key);
        if (entry == null) return null;

        if (isFresh(entry.timestamp, entry.durationMillis) && entry.value != null) {
            return entry.value;
        }

        entries.remove(key); // 过期或无值时清理
        return null;
    }

    public static void put(String key, String value, long duration) {
        if (key == null) return;
        // A null value is stored as an empty string, so get still returns it.
        if (value == null) value = "";
        // A duration of 0 falls back to one day.
        if (duration == 0) duration = DEFAULT_EXPIRE_TIME;

        Entry entry = entries.get(key);
        if (entry == null) entry = new Entry();
        entry.value = value;
        entry.durationMillis = duration;
        entry.timestamp = System.currentTimeMillis();
        entries.put(key, entry);
    }

    public static void putDefault(String key, String value) {
        put(key, value, DEFAULT_EXPIRE_TIME);
    }

    /**
     * Fresh while elapsed time is below duration, e.g. stored at t with 1000 ms it is fresh until
     * t + 999.
     */
    public static boolean isFresh(long timestamp, long duration) {
        return System.currentTimeMillis() - timestamp < duration;
    }
}

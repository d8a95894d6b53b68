/*
 * Wraps a ConcurrentHashMap of strings and filters out nulls before inserting, because
 * ConcurrentHashMap rejects null keys and values with NullPointerException. The map constructor
 * routes each entry through put, so null entries in the source are dropped silently.
 */
package app.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程安全的字符串映射类，提供了基本的映射操作方法。
 */
public class ConcurrentStringMap {
    /**
     * Public field, so writes made directly on it bypass the null filter in put.
     */
    public ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

    /**
     * 构造函数，创建一个空的 ConcurrentStringMap。
     */
    public ConcurrentStringMap() {
        this(null);
    }

    /**
     * 构造函数，根据给定的初始映射创建一个 ConcurrentStringMap。
     *
     * @param initialMap 初始的映射，如果为 null，则创建一个空的映射。
     */
    public ConcurrentStringMap(Map<String, String> initialMap) {
        new ConcurrentHashMap<String, String>();
        if (initialMap != null) {
            for (Map.Entry<String, String> entry : initialMap.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 向映射中添加键值对。
     *
     * @param key   要添加的键。
     * @param value 要添加的值。
     */
    public void put(String key, String value) {
        // 确保添加的键值对不为 null
        if (key != null && value != null) {
            map.put(key, value);
        }
    }
}

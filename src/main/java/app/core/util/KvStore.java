/*
 * Wraps one shared MMKV instance in static helpers that read and write values by key. init must
 * run before any other method, since every accessor dereferences store without a null check.
 * putValue picks a store method from the runtime type of the value. Anything it does not match is
 * converted to JSON through JsonConverter2 and stored as a string, which getObject later parses
 * back with the caller's Type.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;

/**
 * 应用键值存储工具类，基于MMKV封装
 *
 */
public class KvStore {
    public static MMKV store;

    public static Boolean getBool(String key, boolean defaultValue) {
        return store.〇Ooo(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return store.〇O8(key, defaultValue);
    }

    /**
     * 获取对象（从存储读取），无值时返回 null
     *
     * @param key     缓存key
     * @param objType 类型
     * @param <T>     类型参数
     * @return 对象实例
     */
    public static <T> T getObject(String key, Type objType) {
        try {

            // An absent key yields the empty default, which is treated as no value and returns
            // null. A parse failure also returns null.
            String json = store.〇O8(key, "");
            if (!TextUtils.isEmpty(json)) {
                JsonConverter2 converter = new JsonConverter2();
                return converter.fromJson(json, objType);
            }

            return null;
        } catch (Exception e) {
            return null;
        }

    }


    public static void putValue(String key, Object value) {
        if (value instanceof String) {
            store.〇〇(key, (String) value);
        } else if (value instanceof Integer) {
            store.〇O(key, (Integer) value);
        } else if (value instanceof Boolean) {
            store.OO〇8(key, (Boolean) value);
        } else if (value instanceof Float) {
            store.Oo0(key, (Float) value);
        } else if (value instanceof Long) {
            store.〇o〇0O〇0O(key, (Long) value);
        } else if (value instanceof Double) {
            store.〇oO(key, (Double) value);

        } else if (value instanceof byte[]) {
            store.oo0〇OO〇O8(key, (byte[]) value);
        } else {
            // A null value also reaches this branch, because instanceof is false for null. A value
            // whose conversion throws is silently not written.
            try {
                JsonConverter2 converter = new JsonConverter2();
                String json = converter.toJson(value);


                store.〇〇(key, json);
            } catch (Exception ignore) {
            }
        }
    }

    public static void init(Context context) {
        // The guard keeps the first instance on repeated calls. The store name is the package name
        // plus a decoded suffix.
        if (store == null) {
            MMKV.O〇80Oo0O(context);
            store = MMKV.o0o8〇(context.getPackageName() + StringDecryptor.decrypt(""), 2);
        }


    }
}

/*
 * One stateless instance: every call opens the named file with MODE_PRIVATE, and the typed helpers
 * all funnel into the generic get and put, which pick a SharedPreferences method by runtime type.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in named SharedPreferences files: (context, file, key). The generic get/put keep a
 * value in the type of the value given (or of the default asked with).
 */
public class BadgeManager {

    private static final BadgeManager INSTANCE = new BadgeManager();

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Typed by the default; a value kept under the key in another type reads as the default. */
    @SuppressWarnings("unchecked")
    public <T> T get(Context context, String file, String key, T defValue) {
        SharedPreferences sp = prefs(context, file);
        try {
            Object value;
            // Any default that is not a Boolean, Integer, Long or Float is looked up as a string.
            if (defValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                value = sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                value = sp.getFloat(key, (Float) defValue);
            } else {
                value = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
            }
            return (T) value;
        } catch (ClassCastException otherType) {
            // SharedPreferences throws ClassCastException when the key holds another type; an int
            // stored under the key and a String default asked for yield the default.
            return defValue;
        }
    }

    public void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else is stored as its String.valueOf text; a null value passed to putString
            // removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        editor.apply();
    }

    /**
     * Boxing the int default routes it to getInt; a long stored under the key therefore gives the
     * default.
     */
    public int getInt(Context context, String file, String key, int defValue) {
        return get(context, file, key, defValue);
    }

    public void putInt(Context context, String file, String key, int value) {
        put(context, file, key, value);
    }

    public int getValue(Context context, String file, String key, int defValue) {
        return getInt(context, file, key, defValue);
    }

    public void setValue(Context context, String file, String key, int value) {
        putInt(context, file, key, value);
    }

    public String getString(Context context, String file, String key, String defValue) {
        return get(context, file, key, defValue);
    }

    public void putString(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    public Boolean getBoolean(Context context, String file, String key, Boolean defValue) {
        return get(context, file, key, defValue);
    }

    public void putBoolean(Context context, String file, String key, boolean value) {
        put(context, file, key, value);
    }
}

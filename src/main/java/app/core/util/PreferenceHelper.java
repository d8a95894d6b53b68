/*
 * Wraps one private SharedPreferences file in static get and put calls. init must run first, since
 * every method uses the prefs field it sets.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @className: PreferenceHelper
 * @description: sp封装
 */
public class PreferenceHelper {

    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    public static void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (Exception e) {
        }
        // Any failure, such as a key holding another type or a call before init, returns an empty
        // string rather than defValue.
        return "";
    }

    public static long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue; // a value kept under the key in another type reads as the default (lead ruling D)
        } catch (Exception e) {
        }
        // Failures other than a type mismatch, such as a call before init, return 0 rather than
        // defValue.
        return 0;
    }

    public static void putLong2(String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

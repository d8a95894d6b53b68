/*
 * Static typed getters and setters over one shared SharedPreferences handle, opened by init or, on
 * first use, from AppContextHolder. get and put are String aliases. Writes use apply, so they land
 * in memory at once and on disk later.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences: one SharedPreferences file, opened by init(context). A value kept under
 * a key in another type than the one asked reads as the default.
 */
public class PreferenceStore2 {

    /**
     * Public so it can be replaced directly; prefs() only reinitialises it while it is null.
     */
    public static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context keeps the handle from holding an activity. packageName +
        // "_preferences" is the file name Android's default shared preferences use, so both read
        // the same data.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (preferences == null) {
            // Lazy fallback for calls made before init, using the context AppContextHolder
            // supplies.
            init(AppContextHolder.getAppContext());
        }
        return preferences;
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        // A null value makes SharedPreferences remove the key, so a later read returns the
        // default.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException otherType) {
            return defValue;
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}

package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Stand-in for Tencent MMKV (its native library can't load on the host JVM): each MMKV instance keeps
 * its values for real in a SharedPreferences file of the same id. Only the members the app calls are
 * here, under the names the app's (shrunk) MMKV calls use; each comment names the MMKV member it is.
 */
public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** initialize(context): returns the root directory. */
    public static String O〇80Oo0O(Context context) {
        appContext = context.getApplicationContext();
        // Nothing is created under this path; values go to SharedPreferences files instead, while
        // MMKV keeps its files in that directory.
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** mmkvWithID(id, mode). */
    public static MMKV o0o8〇(String mmapId, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("MMKV is not initialized");
        }
        // mode is ignored, so MULTI_PROCESS_MODE gives no cross-process sharing, unlike MMKV.
        return new MMKV(appContext.getSharedPreferences(mmapId, Context.MODE_PRIVATE));
    }

    /** decodeBool(key, default). */
    public boolean 〇Ooo(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** decodeString(key, default). */
    public String 〇O8(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** encode(key, String). */
    public boolean 〇〇(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /** encode(key, int). */
    public boolean 〇O(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    /** encode(key, boolean). */
    public boolean OO〇8(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /** encode(key, float). */
    public boolean Oo0(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    /** encode(key, long). */
    public boolean 〇o〇0O〇0O(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    /** encode(key, double): kept as its exact bits. */
    public boolean 〇oO(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    /** encode(key, byte[]): kept as Base64 text. */
    public boolean oo0〇OO〇O8(String key, byte[] value) {
        return prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }
}

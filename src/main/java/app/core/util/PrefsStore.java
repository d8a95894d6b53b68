/*
 * Adds to PreferenceStore2 a one-argument get that defaults to empty, and reads and writes of
 * named preference files through the SpStorage singleton.
 */
package app.core.util;

import android.content.Context;

/** The default preferences (PreferenceStore2) with a one-argument get and named-file access (SpStorage). */
public class PrefsStore extends PreferenceStore2 {

    public static String get(String key) {
        // A missing key, or one holding another type, returns "" rather than null.
        return getString(key, "");
    }

    public static String getValue(Context context, String fileName, String key) {
        return SpStorage.getInstance().getString(context, fileName, key, "");
    }

    public static void putValue(Context context, String fileName, String key, String value) {
        SpStorage.getInstance().putString(context, fileName, key, value);
    }
}

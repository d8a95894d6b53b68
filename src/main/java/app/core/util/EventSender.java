/*
 * Static helpers that read and write strings in a named private SharedPreferences file, writing
 * synchronously with commit.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class EventSender {

    /**
     * 保存字符串到 shared pref，value 为 null 时不保存
     *
     * @param context  Context
     * @param confName 配置文件名
     * @param key      key
     * @param value    value
     */
    public static void saveValue(Context context, String confName, String key, String value) {
        // A null value returns before the file is touched, so any stored value for the key stays.
        if (value == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(confName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putString(key, value);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
        }
    }


    public static String readValue(Context context, String confName, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(confName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent.
        return preferences.getString(key, defaultValue);
    }


    public static void writeMap(Context context, String confName, Map<String, String> data) {
        if (data == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(confName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            // Writes all entries through one editor and one commit. A null value here removes that
            // key, unlike saveValue, which skips nulls.
            for (String key : data.keySet()) {
                editor.putString(key, data.get(key));
            }
            editor.commit();
        }
    }

}

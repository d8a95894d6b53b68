/*
 * Static shortcuts that call ConfigManager.getInstance for the given context on every call and
 * return its value or its enabled flag.
 */
package app.core.util;

import android.content.Context;

public class ContextConfig {
    public static String getConfigString(Context context) {
        ConfigManager cm = ConfigManager.getInstance(context);
        return cm.getValue();
    }

    public static boolean isConfigEnabled(Context context) {
        ConfigManager cm = ConfigManager.getInstance(context);
        return cm.isEnabled();
    }
}

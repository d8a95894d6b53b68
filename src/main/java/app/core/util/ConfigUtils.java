/*
 * Static helpers that look up the context's StatsManager and answer false or null when none comes
 * back; otherwise they return the enabled flag or the manager's session id.
 */
package app.core.util;

import android.content.Context;

public class ConfigUtils {

    public static boolean isAvailable(Context context) {
        StatsManager manager = StatsManager.getInstance(context);
        if (manager == null) return false;
        return StatsManager.isEnabled();
    }


    public static String getSessionId(Context context) {
        StatsManager manager = StatsManager.getInstance(context);
        return manager == null ? null : manager.getSessionId();
    }
}

/*
 * Checks the overlay app-op through PermissionUtils3.checkAppOp and opens the settings page that
 * OverlayPermissionUtils builds.
 */
package app.core.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;

/**
 * The overlay permission: its app-op check and its settings page.
 */
public final class SettingsLauncher {

    public static boolean isOpAllowed(Context context) {
        return PermissionUtils3.checkAppOp(context, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, 24);
    }

    public static void openSettings(Context context) {
        Intent intent = OverlayPermissionUtils.getOverlayIntent(context);
        // NEW_TASK lets the page start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

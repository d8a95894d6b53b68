/*
 * A fixed list of permission strings with a membership check against it.
 */
package app.core.util;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/**
 * Permissions granted on a settings page rather than through the runtime request dialog.
 */
public final class SpecialPermissionUtils {

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws. contains scans
     * it linearly with equals.
     */
    public static final List<String> SPECIAL = Arrays.asList(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.PACKAGE_USAGE_STATS,
            Manifest.permission.SCHEDULE_EXACT_ALARM,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
            Manifest.permission.BIND_VPN_SERVICE);

    public static boolean isSpecialPermission(String permission) {
        // Matching is exact and case-sensitive, and null gives false since the list holds no null.
        return SPECIAL.contains(permission);
    }
}

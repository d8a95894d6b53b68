/*
 * Compares the running device's SDK_INT against fixed API levels, and every named check funnels
 * through isAtLeast, so each answer is true on that level and every newer one.
 */
package app.core.util;

import android.os.Build;

/**
 * Android version gates used by the permission helpers.
 * The named checks map to the API levels of the features their callers guard:
 * {@link #isEnabled()} runtime permissions (23), {@link #isNewChannel()} the overlay settings
 * page (26), {@link #isPreviewChannel()} {@code PermissionInfo#getProtection()} (28),
 * {@link #isLegacyChannel()} the combined permission pages (30).
 */
public final class ChannelGate {

    /**
     * Inclusive: on an API 28 device isAtLeast(28) and isAtLeast(26) are true and isAtLeast(29) is
     * false.
     */
    public static boolean isAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static boolean isEnabled() {
        return isAtLeast(Build.VERSION_CODES.M);
    }

    public static boolean isNewChannel() {
        return isAtLeast(Build.VERSION_CODES.O);
    }

    public static boolean isPreviewChannel() {
        return isAtLeast(Build.VERSION_CODES.P);
    }

    public static boolean isLegacyChannel() {
        return isAtLeast(Build.VERSION_CODES.R);
    }

    public static boolean isAtLeastKitKat() {
        return isAtLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isAtLeastLollipop() {
        return isAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isAtLeastN() {
        return isAtLeast(Build.VERSION_CODES.N);
    }

    /**
     * Checks the same level as isNewChannel, so the two always return the same answer.
     */
    public static boolean isAtLeastO() {
        return isAtLeast(Build.VERSION_CODES.O);
    }

    /**
     * TIRAMISU is API 33, so this is false on every older device.
     */
    public static boolean isAtLeastTiramisu() {
        return isAtLeast(Build.VERSION_CODES.TIRAMISU);
    }
}

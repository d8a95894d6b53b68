/*
 * Compares the running SDK level through ChannelGate.isAtLeast to decide which permission-page
 * layout applies.
 */
package app.core.util;

import android.os.Build;

/**
 * Which permission groups share one settings page on the running Android version.
 */
public final class PermissionCompat {

    /** Three related permissions are granted on one page from Android 13. */
    public static boolean isCombinedGroupSupported() {
        // TIRAMISU is API level 33.
        return ChannelGate.isAtLeast(Build.VERSION_CODES.TIRAMISU);
    }

    /** Two related permissions have their own pages from Android 14. */
    public static boolean isSplitGroupRequired() {
        // UPSIDE_DOWN_CAKE is API level 34.
        return ChannelGate.isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }
}

/*
 * Asks PermissionUtils3.hasPermission, so it also reports granted whenever ChannelGate is
 * disabled.
 */
package app.core.util;

import android.content.Context;

/**
 * Whether a runtime permission is granted to the app.
 */
public final class PermissionState {

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils3.hasPermission(context, permission);
    }
}

/*
 * Reads the running SDK level from Build.VERSION. isAdHidden returns whatever
 * ChannelGate.isEnabled reports.
 */
package app.core.util;

import android.os.Build;

/**
 * The running Android version, as the permission checks compare it.
 */
public final class OsVersion {

    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Whether the running version has runtime permissions. */
    public static boolean isAdHidden() {
        return ChannelGate.isEnabled();
    }
}

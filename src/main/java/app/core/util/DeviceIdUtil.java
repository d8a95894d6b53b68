/*
 * Reads ANDROID_ID from the secure settings and derives a second id by hashing it together with
 * the build fingerprint.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The system's ids of this device.
 */
public final class DeviceIdUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A second id, derived from the first and the build. */
    public static String getAlternateId(Context context) {
        // When ANDROID_ID is null, the concatenation hashes the text "null" followed by the
        // fingerprint.
        return CryptoUtils.hashToHex(getDeviceId(context) + Build.FINGERPRINT);
    }
}

/*
 * Maps runtime permissions to the first SDK level that defines them, through a static table that
 * is filled once when the class loads. `getCodeValue` looks a permission up in that table. Any
 * permission not listed falls back to `Build.VERSION_CODES.M`, so callers can compare the result
 * against `Build.VERSION.SDK_INT` without a null check.
 */
package app.core.util;

import android.Manifest;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The Android version each newer permission came with; the older ones count from 6.0 (23).
 */
public final class TypeTable {
    /**
     * Keys are permission strings, and values are `Build.VERSION_CODES` constants. Only the
     * permissions put into the map in the static block are present.
     */
    public static final Map<String, Integer> SINCE = new HashMap<>();

    static {
        SINCE.put(Manifest.permission.REQUEST_INSTALL_PACKAGES, Build.VERSION_CODES.O);
        SINCE.put(Manifest.permission.ANSWER_PHONE_CALLS, Build.VERSION_CODES.O);
        SINCE.put(Manifest.permission.READ_PHONE_NUMBERS, Build.VERSION_CODES.O);
        SINCE.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Build.VERSION_CODES.Q);
        SINCE.put(Manifest.permission.ACTIVITY_RECOGNITION, Build.VERSION_CODES.Q);
        SINCE.put(Manifest.permission.ACCESS_MEDIA_LOCATION, Build.VERSION_CODES.Q);
        SINCE.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Build.VERSION_CODES.R);
        SINCE.put(Manifest.permission.BLUETOOTH_SCAN, Build.VERSION_CODES.S);
        SINCE.put(Manifest.permission.BLUETOOTH_CONNECT, Build.VERSION_CODES.S);
        SINCE.put(Manifest.permission.BLUETOOTH_ADVERTISE, Build.VERSION_CODES.S);
        SINCE.put(Manifest.permission.SCHEDULE_EXACT_ALARM, Build.VERSION_CODES.S);
        SINCE.put(Manifest.permission.POST_NOTIFICATIONS, Build.VERSION_CODES.TIRAMISU);
        SINCE.put(Manifest.permission.READ_MEDIA_IMAGES, Build.VERSION_CODES.TIRAMISU);
        SINCE.put(Manifest.permission.READ_MEDIA_VIDEO, Build.VERSION_CODES.TIRAMISU);
        SINCE.put(Manifest.permission.READ_MEDIA_AUDIO, Build.VERSION_CODES.TIRAMISU);
        SINCE.put(Manifest.permission.NEARBY_WIFI_DEVICES, Build.VERSION_CODES.TIRAMISU);
        SINCE.put(Manifest.permission.BODY_SENSORS_BACKGROUND, Build.VERSION_CODES.TIRAMISU);
        SINCE.put(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }

    /**
     * For example, `BLUETOOTH_SCAN` gives `S` and `POST_NOTIFICATIONS` gives `TIRAMISU`. An
     * unlisted permission gives `M`.
     */
    public static int getCodeValue(String permission) {
        Integer since = SINCE.get(permission);
        // A null from the map means the permission is not listed. Testing for null before unboxing
        // keeps the unboxing from throwing.
        return since == null ? Build.VERSION_CODES.M : since;
    }
}

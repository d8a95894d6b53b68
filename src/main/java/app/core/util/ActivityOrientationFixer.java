/*
 * Clears the declared screen orientation of a translucent activity, but only on Android 8.0 (API
 * level 26), using reflection. fixOrientationOnOreo is the entry point. It asks checkTranslucent
 * whether the activity's theme marks it translucent. Only then does it call resetScreenOrientation
 * to overwrite the orientation in the activity's ActivityInfo. Both helpers catch every exception,
 * print its stack trace and return false.
 */
package app.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityOrientationFixer {

    /**
     * 重置Activity的Orientation
     */
    public static boolean resetScreenOrientation(final Activity activity) {
        try {
            final Field activityInfoField = Activity.class
                    .getDeclaredField(StringLookup.decode(""));
            activityInfoField.setAccessible(true);
            final ActivityInfo activityInfo = (ActivityInfo) activityInfoField
                    .get(activity);
            // The value -1 equals ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the activity no
            // longer asks for a fixed orientation.
            activityInfo.screenOrientation = -1;
            activityInfoField.setAccessible(false);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean checkTranslucent(final Activity activity) {
        boolean translucent = false;
        try {
            final TypedArray typedArray = activity
                    .obtainStyledAttributes(
                            (int[]) Class.forName(StringLookup.decode(""))
                                    .getField(StringLookup.decode("")).get(null));
            final Method isTranslucentMethod = ActivityInfo.class
                    .getMethod(StringLookup.decode(""), TypedArray.class);
            isTranslucentMethod.setAccessible(true);
            // The reflected method is static, so the receiver is null. The result is unboxed to
            // boolean, and any failure along the way is caught, leaving translucent at false.
            translucent = (Boolean) isTranslucentMethod
                    .invoke(null, typedArray);
            isTranslucentMethod.setAccessible(false);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return translucent;
    }

    public static void fixOrientationOnOreo(final Activity activity) {
        // The test is equality rather than >=, so the reset happens on API 26 alone. Because &&
        // short-circuits, checkTranslucent is never called on other versions.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && checkTranslucent(activity)) {
            ActivityOrientationFixer.resetScreenOrientation(activity);
        }
    }
}

/*
 * On API level 26 only, fixOrientationOreo checks whether an activity's theme is translucent and,
 * if so, clears the orientation stored in the activity's ActivityInfo. Both checks go through
 * reflection, using names from StringCrypto.decodeString. Each helper catches any exception,
 * prints it and returns false instead of throwing.
 */
package app.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityOrientationHelper {

    public static boolean unlockOrientation(Activity activity) {
            boolean success = false;
            try {
                // Activity.class.getDeclaredField only finds fields declared on Activity itself,
                // so the field must live there and not in a superclass.
                String key = StringCrypto.decodeString("");
                Field field =
                        Activity.class.getDeclaredField(key);
                field.setAccessible(true);
                ActivityInfo o = (ActivityInfo) field.get(activity);
                // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the system no longer pins
                // the activity to a fixed orientation.
                o.screenOrientation = -1; // 解除锁定
                field.setAccessible(false);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
    }

    public static boolean isTranslucentActivity(Activity activity) {
            boolean ret = false;
            try {
                String styleableClassStr = StringCrypto.decodeString("");
                String styleableFieldStr = StringCrypto.decodeString("");
                Class styleableClass = Class.forName(styleableClassStr);
                Field windowField = styleableClass.getField(styleableFieldStr);
                // The styleable field is static, so it is read with a null receiver.
                int[] windowStyleable = (int[]) windowField.get(null);
                TypedArray a = activity.obtainStyledAttributes(windowStyleable);

                String methodStr = StringCrypto.decodeString("");
                Method m = ActivityInfo.class.getMethod(methodStr, TypedArray.class);
                m.setAccessible(true);
                // invoke with a null receiver requires the looked-up method to be static; its
                // boolean result becomes the return value.
                ret = (boolean) m.invoke(null, a);
                m.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
    }

    public static void fixOrientationOreo(Activity activity) {
        // Both conditions are needed: other API levels and opaque activities keep their
        // orientation untouched.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentActivity(activity)) {
            unlockOrientation(activity);
        }
    }

}

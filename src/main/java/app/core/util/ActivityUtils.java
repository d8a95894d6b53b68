/*
 * Reports true for a null, finishing or destroyed activity, so callers can skip UI work on it.
 */
package app.core.util;

import android.app.Activity;

/** Whether an activity can still show a window. */
public class ActivityUtils {

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

/*
 * Keeps process-wide static state: the last resumed Activity's simple class name and when it
 * resumed, plus a separate timestamp that track() sets.
 */
package app.core.util;

import android.app.Activity;

/** Keeps which screen was resumed last and when, for the screens' analytics. */
public class ResumeTracker {

    public static String resumedScreen;
    public static long resumedAt;
    public static long trackedAt;

    public static void resume(Activity activity) {
        resumedScreen = activity.getClass().getSimpleName();
        resumedAt = System.currentTimeMillis();
    }

    public static void pause(Activity activity) {
        // Clears the name only when the pausing screen is the one last resumed, so a late pause
        // from an older screen leaves a newer name in place.
        if (activity.getClass().getSimpleName().equals(resumedScreen)) {
            resumedScreen = null;
        }
    }

    public static void track() {
        trackedAt = System.currentTimeMillis();
    }
}

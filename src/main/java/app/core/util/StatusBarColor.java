/*
 * Sets the status-bar colour of the activity's window to the given packed colour int, replacing
 * any earlier one.
 */
package app.core.util;

import android.app.Activity;

/** Colours the status bar of a screen. */
public class StatusBarColor {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}

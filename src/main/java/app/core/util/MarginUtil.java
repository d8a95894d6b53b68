/*
 * Sets the top and bottom margins of the given layout params to zero and ignores null.
 */
package app.core.util;

import android.view.ViewGroup;

public class MarginUtil {
    public static void clearVerticalMargins(ViewGroup.MarginLayoutParams params) {
        if (params != null) {
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
    }
}

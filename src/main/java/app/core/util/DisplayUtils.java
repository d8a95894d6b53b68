/*
 * Converts between dp and pixels and reports screen size, reading the context's current
 * DisplayMetrics on every call; dpToPx and screenWidth are aliases that delegate.
 */
package app.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp/px conversions and screen size, from the context's display metrics. */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28. For negative input the cast truncates
        // toward zero, so -10dp gives -27.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int px2dp(Context context, int pxValue) {
        // The same rounding in reverse: 28px at density 2.75 is 10.18 + 0.5, truncated to 10.
        return (int) (pxValue / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = metrics(context);
        // Not rounded: 1080px at density 2.75 gives about 392.7dp.
        return metrics.widthPixels / metrics.density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

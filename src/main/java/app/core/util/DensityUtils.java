/*
 * Converts dp to pixels using the system display density.
 */
package app.core.util;

import android.content.res.Resources;

public final class DensityUtils {

    /**
     * float转int
     *
     * @param values dp
     * @return px
     */
    public static int dpToPx(float values) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, cast to 28.
        return (int) (values * density + 0.5f);
    }


}

/*
 * Small layout helpers that convert dp to pixels, place items along a row and map loop-mode
 * positions to data indices.
 */
package app.core.util;

import android.content.res.Resources;

public class LayoutUtils {

    /**
     * Convert dp to px
     *
     * @param dpValue dp value
     * @return px value
     */
    public static int dpToPx(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float half(float value) {
        return value / 2;
    }

    public static float calculateItemCenter(ShapeDrawer itemStyle, float containerSize,
            int index) {
        return containerSize / 2 + (itemStyle.getWidth() + itemStyle.getElevation()) * index;
    }

    public static int getLoopIndex(boolean isLoop, int index, int itemsSize) {
        int currentIndex = index;
        if (isLoop) {
            currentIndex = currentIndex - 1;
        }

        // Loop mode shifts the position back by one and wraps it; with 5 items, index 0 maps to 4
        // and index 6 maps to 0.
        return (currentIndex + itemsSize) % itemsSize;
    }
}

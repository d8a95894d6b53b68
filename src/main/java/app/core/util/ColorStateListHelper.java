/*
 * Builds a ColorStateList for a selectable control from a base list by sampling the base color at
 * pressed, hovered and focused states, each with and without selected. On Lollipop and later only
 * two entries are produced, and each sampled color has its alpha doubled, capped at 255. Earlier
 * versions get a ten-entry table in which plain selected and the default state are transparent.
 * getColorForState does the sampling and boosting, and a null base gives transparent everywhere.
 */
package app.core.util;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorStateListHelper {

    public static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_HOVERED_FOCUSED = {android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_HOVERED = {android.R.attr.state_hovered};
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED_HOVERED_FOCUSED = {android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_FOCUSED = {android.R.attr.state_selected, android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_HOVERED = {android.R.attr.state_selected, android.R.attr.state_hovered};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};

    @NonNull
    public static ColorStateList createColorStateList(@Nullable ColorStateList baseColor) {
        if (isLollipop) {
            // ColorStateList uses the first entry whose states the view has, and StateSet.NOTHING
            // matches any state, so it must come last. Selected views take the selected-pressed
            // color and all others take the pressed color.
            int[][] states = {STATE_SELECTED, StateSet.NOTHING};
            int[] colors = {
                    getColorForState(baseColor, STATE_SELECTED_PRESSED),
                    getColorForState(baseColor, STATE_PRESSED)
            };
            return new ColorStateList(states, colors);
        }
        // Ordered from most to least specific. Otherwise a selected, pressed view would stop early
        // at STATE_SELECTED or STATE_PRESSED.
        int[][] states = {
                STATE_SELECTED_PRESSED,
                STATE_SELECTED_HOVERED_FOCUSED,
                STATE_SELECTED_FOCUSED,
                STATE_SELECTED_HOVERED,
                STATE_SELECTED,
                STATE_PRESSED,
                STATE_HOVERED_FOCUSED,
                STATE_FOCUSED,
                STATE_HOVERED,
                StateSet.NOTHING
        };

        // Entries line up index for index with states. Plain selected (index 4) and the catch-all
        // last entry are transparent, so only pressed, hovered or focused views show color.
        int[] colors = {
                getColorForState(baseColor, STATE_SELECTED_PRESSED),
                getColorForState(baseColor, STATE_SELECTED_HOVERED_FOCUSED),
                getColorForState(baseColor, STATE_SELECTED_FOCUSED),
                getColorForState(baseColor, STATE_SELECTED_HOVERED),
                Color.TRANSPARENT,
                getColorForState(baseColor, STATE_PRESSED),
                getColorForState(baseColor, STATE_HOVERED_FOCUSED),
                getColorForState(baseColor, STATE_FOCUSED),
                getColorForState(baseColor, STATE_HOVERED),
                Color.TRANSPARENT
        };

        return new ColorStateList(states, colors);
    }

    @ColorInt
    public static int getColorForState(
            @Nullable ColorStateList baseColor,
            int[] states
    ) {
        // The base list's default color is used when none of its entries match states.
        int currentColor = baseColor != null ? baseColor.getColorForState(states, baseColor.getDefaultColor()) : Color.TRANSPARENT;
        if (isLollipop) {
            return boostAlpha(currentColor);
        }
        return currentColor;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @ColorInt
    public static int boostAlpha(@ColorInt int color) {
        // Example: alpha 64 becomes 128, while alpha 144 would give 288 and is capped at 255.
        // Alpha 0 stays 0, so a transparent color is unchanged.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }
}

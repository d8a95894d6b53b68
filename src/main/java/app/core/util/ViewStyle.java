/*
 * Mutable set of view appearance and behaviour settings with public fields and defaults, copied
 * through clone. The clone is shallow: the viewStates map, the views and the callbacks are shared
 * between the original and the copy, so changing the map through one changes it for both.
 */
package app.core.util;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import java.util.HashMap;
import java.util.Map;

public class ViewStyle implements Cloneable {
    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int borderColor;

    @ColorInt
    public int fillColor = 0x00000000;

    @ColorInt
    public int strokeColor = 0xff000000;

    public int textColor = 0xff000000;
    @FloatRange(from = 0f, to = 1f)
    public float startAlpha = 0f;
    @FloatRange(from = 0.0f, to = 1f)
    public float endAlpha = 0;

    @FloatRange(from = 0f, to = 1f)
    public float ratioX = 0;
    @FloatRange(from = 0f, to = 1f)
    public float ratioY = 0;

    public boolean clipEnabled = false;
    public boolean visible = false;

    public HideState scaleType = HideState.DEFAULT;

    public boolean shadowEnabled = false;
    public boolean cacheEnabled = false;

    public boolean mirrored = false;
    public boolean locked = false;

    @FloatRange(from = 0.0f, to = 1)
    public float offsetX = 0;

    @FloatRange(from = 0.0f, to = 1)
    public float offsetY = 0;

    public boolean clickable = true;
    @ColorInt
    public int highlightColor = 0xff000000;
    @ColorInt
    public int disabledColor = 0xff000000;

    public ValueCallback callback;

    /**
     * Created when the object is built, so it is not null unless reassigned.
     */
    public Map<View, Map<Integer, Integer>> viewStates = new HashMap<>();

    @FloatRange(from = 0f, to = 1f)
    public float blurRadius = 0;

    public View anchorView;
    public ScrollBehavior scrollBehavior;

    public boolean reverse = false;
    public View contentView;
    public RefreshCallback anchorSide;
    public boolean animated = true;
    public boolean hovered = false;
    public boolean pressed = false;

    public int textSize = 18;
    public boolean enabled = true;
    public boolean focusable = true;
    public boolean visibleInLayout = true;
    public boolean touchable = true;

    @Override
    public ViewStyle clone() {
        ViewStyle result = null;
        try {
            result = (ViewStyle) super.clone();

        } catch (CloneNotSupportedException e) {
        }
        return result;
    }


}

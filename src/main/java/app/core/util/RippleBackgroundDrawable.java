/*
 * Adds no behaviour of its own: the ripple color, content and mask pass straight to the platform
 * RippleDrawable.
 */
package app.core.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * 按钮背景：水波纹叠在内容上，由遮罩限定范围
 */
public class RippleBackgroundDrawable extends RippleDrawable {
    public RippleBackgroundDrawable(ColorStateList color, Drawable content, Drawable mask) {
        super(color, content, mask);
    }
}

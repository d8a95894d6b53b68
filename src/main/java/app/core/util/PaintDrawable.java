/*
 * Abstract Drawable base that owns an anti-aliased fill Paint, initially gray, and routes color,
 * alpha and color filter changes to it. Subclasses supply the drawing, and opacity is always
 * reported as translucent.
 */
package app.core.util;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class PaintDrawable extends Drawable {
    public Paint paint;

    public PaintDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) { paint.setColor(color); }
    @Override
    public void setAlpha(int alpha) { paint.setAlpha(alpha); }
    @Override
    public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); }
    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}

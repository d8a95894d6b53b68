/*
 * A Drawable that strokes an anti-aliased oval filling its current bounds. Alpha and color filter
 * are applied to its single paint and trigger a redraw.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆形描边 Drawable
 */
public class ShapeOutlineProvider extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect bounds = new Rect();
    public final RectF ovalBounds = new RectF();

    public ShapeOutlineProvider() {
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        // Copies the bounds into reused Rect and RectF fields on each draw, so drawing allocates
        // nothing and follows bound changes.
        copyBounds(bounds);
        ovalBounds.set(bounds);
        canvas.drawOval(ovalBounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports translucent whatever the paint alpha is, since only the outline is painted.
        return PixelFormat.TRANSLUCENT;
    }
}

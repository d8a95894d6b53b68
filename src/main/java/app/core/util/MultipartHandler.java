/*
 * Draws the bar as a rounded rectangle, using the rect and paint held by BarDrawer and the given
 * corner radii.
 */
package app.core.util;

import android.graphics.Canvas;

/**
 * 圆角矩形指示器
 */
public class MultipartHandler extends BarDrawer {
    public MultipartHandler(ShapeDrawer host) {
        super(host);
    }

    @Override
    public void onRectDrawn(Canvas canvas, float rx, float ry) {
        canvas.drawRoundRect(rect, rx, ry, paint);
    }
}

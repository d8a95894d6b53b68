/*
 * Draws the indicator as one filled rectangle, using the rect and paint inherited from BarDrawer.
 */
package app.core.util;

import android.graphics.Canvas;

/**
 * 短线指示器
 */
public class BasicHandler extends BarDrawer {
    public BasicHandler(ShapeDrawer host) {
        super(host);
    }

    @Override
    public void onDrawOverlay(Canvas canvas) {
        canvas.drawRect(rect, paint);
    }
}

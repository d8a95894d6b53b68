/*
 * Draws a row of dots using sizes, colours and positions read from the ShapeDrawer host; maxSide,
 * paint and host come from AbstractPaintView. All dots are painted first in one colour, then a
 * highlighted dot is painted on top of them.
 */
package app.core.util;

import android.graphics.Canvas;

/**
 * 圆点指示器
 */
public class DotIndicatorDrawer extends AbstractPaintView {
    public DotIndicatorDrawer(ShapeDrawer host) {
        super(host);
    }

    @Override
    public int measureHeight() {
        return (int) maxSide;
    }

    @Override
    public void render(Canvas canvas) {
        // The dot count is taken from host.getBackgroundColor(); with one dot or none, nothing is
        // drawn.
        int count = host.getBackgroundColor();
        if (count <= 1) {
            return;
        }
        float cy = maxSide / 2f;
        paint.setColor(host.getStrokeColor());
        for (int i = 0; i < count; i++) {
            // Each dot is centred vertically at maxSide / 2 and has a diameter of host.getWidth().
            canvas.drawCircle(LayoutUtils.calculateItemCenter(host, maxSide, i), cy, host.getWidth() / 2f, paint);
        }
        // Starts at the centre of the dot indexed by host.getGravity() and shifts by (getWidth +
        // getElevation) * getCornerRadius; for example, width 10, elevation 6 and factor 0.5 move
        // it 8 px.
        float cx = LayoutUtils.calculateItemCenter(host, maxSide, host.getGravity())
                + (host.getWidth() + host.getElevation()) * host.getCornerRadius();
        paint.setColor(host.getFillColor());
        canvas.drawCircle(cx, cy, host.getCheckedWidth() / 2f, paint);
    }
}

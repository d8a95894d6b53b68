/*
 * Base for indicator drawers that size themselves from a ShapeDrawer host; measureWidth also
 * stores the larger and smaller slider widths in maxSide and minSide, so it must run before
 * subclasses draw with those fields.
 */
package app.core.util;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 指示器绘制器基类：按参数量出宽高
 */
public abstract class AbstractPaintView implements Measurable {
    public final ShapeDrawer host;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float maxSide;
    public float minSide;

    public AbstractPaintView(ShapeDrawer host) {
        this.host = host;
    }

    /** 选中与未选中滑块等宽 */
    public boolean isSquare() {
        return host.getWidth() == host.getCheckedWidth();
    }

    @Override
    public int measureWidth() {
        // Example: width 10, checked width 20, getBackgroundColor 3 and elevation 4 give maxSide
        // 20, minSide 10 and two gaps, so the width is 2 * (4 + 10) + 20 = 48.
        maxSide = Math.max(host.getWidth(), host.getCheckedWidth());
        minSide = Math.min(host.getWidth(), host.getCheckedWidth());
        int gaps = Math.max(host.getBackgroundColor() - 1, 0);
        return (int) (gaps * (host.getElevation() + minSide) + maxSide);
    }

    @Override
    public int measureHeight() {
        return host.getStrokeWidth();
    }
}

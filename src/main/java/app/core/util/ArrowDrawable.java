/*
 * Draws a downward-pointing arrow that fills the drawable's bounds, filled with the inherited
 * paint. The outline is built once per bounds size and cached in arrowPath, with lastWidth and
 * lastHeight recording the size it was built for.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends PaintDrawable {

    public Path arrowPath;

    public int lastWidth = 0;
    public int lastHeight = 0;

    public ArrowDrawable() {
        super();
        arrowPath = new Path ();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int w = bounds.width();
        final int h = bounds.height();


        if ((lastWidth != w) || (lastHeight != h)) {
            // Shaft thickness scales with width and integer division truncates: width 225 gives
            // 30, while any width under 8 gives 0.
            final int thickness = 30 * w / 225; // 箭头粗细画法

            // These are the offsets of the head's slanted edges; thickness 30 gives arrowWidth of
            // about 21.2 and arrowHeight of about 42.4.
            final float arrowWidth = (float) thickness * 0.70710678f;
            final float arrowHeight = (float) thickness / 0.70710678f;

            arrowPath.reset();
            // The outline starts at the bottom-centre tip, runs to the left head corner, back in
            // to the shaft, up and across the shaft top, then mirrors down the right side.
            arrowPath.moveTo(w / 2f, h);
            arrowPath.lineTo(0, h / 2f);
            arrowPath.lineTo(arrowWidth, h / 2f - arrowWidth);
            arrowPath.lineTo(w / 2f - thickness / 2f, h - arrowHeight - thickness / 2f);
            arrowPath.lineTo(w / 2f - thickness / 2f, 0);
            arrowPath.lineTo(w / 2f + thickness / 2f, 0);
            arrowPath.lineTo(w / 2f + thickness / 2f, h - arrowHeight - thickness / 2f);
            arrowPath.lineTo(w - arrowWidth, h / 2f - arrowWidth);
            arrowPath.lineTo(w, h / 2f);
            arrowPath.close();

            lastWidth = w;
            lastHeight = h;
        }

        canvas.drawPath(arrowPath, paint);
    }
}

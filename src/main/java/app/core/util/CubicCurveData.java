/*
 * Holds three PointF references, which the no-argument constructor starts at (0,0). The getters
 * return the live mutable objects, so a segment can be changed in place and every holder sees the
 * change.
 */
package app.core.util;

import android.graphics.PointF;

/** One cubic segment of a shape: two control points and the vertex it ends at. */
public class CubicCurveData {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    public CubicCurveData() {
        this(new PointF(), new PointF(), new PointF());
    }

    /**
     * Keeps the given points without copying them, so the caller shares them.
     */
    public CubicCurveData(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    public PointF getControlPoint1() {
        return controlPoint1;
    }

    public PointF getControlPoint2() {
        return controlPoint2;
    }

    public PointF getVertex() {
        return vertex;
    }
}

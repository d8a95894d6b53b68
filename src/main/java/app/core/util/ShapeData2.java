/*
 * A mutable path shape: a start point, a list of cubic segments and a closed flag.
 * interpolateBetween rewrites all three in place as a blend of two other shapes, reusing the
 * segment objects it already holds.
 */
package app.core.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** A shape: its first point, its cubic segments and whether it is closed. */
public class ShapeData2 {
    public final List<CubicCurveData> curves;
    public PointF initialPoint;
    public boolean closed;

    public ShapeData2() {
        this(new PointF(), false, new ArrayList<CubicCurveData>());
    }

    public ShapeData2(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // The list passed in is copied, so later changes to it do not reach this shape.
        // getCurveVertices, though, returns the internal list itself.
        this.curves = new ArrayList<>(curves);
    }

    public PointF getInitialPoint() {
        return initialPoint;
    }

    public boolean isClosed() {
        return closed;
    }

    public List<CubicCurveData> getCurveVertices() {
        return curves;
    }

    /** Sets this shape to the one {@code progress} of the way from {@code start} to {@code end}. */
    public void interpolateBetween(ShapeData2 start, ShapeData2 end, float progress) {
        // The result is closed if either input is closed.
        closed = start.isClosed() || end.isClosed();
        // Only as many segments as the shorter input has are blended; the longer one's extra
        // segments are dropped. For example, inputs with 3 and 5 segments give 3.
        int size = Math.min(start.curves.size(), end.curves.size());
        // Grows or trims the own list to size, keeping existing CubicCurveData objects so their
        // points can be overwritten in place.
        while (curves.size() < size) {
            curves.add(new CubicCurveData());
        }
        while (curves.size() > size) {
            curves.remove(curves.size() - 1);
        }
        // The start point gets a fresh PointF each call, while segment points are written into the
        // existing objects.
        initialPoint = lerp(start.initialPoint, end.initialPoint, progress, new PointF());
        for (int i = 0; i < size; i++) {
            CubicCurveData from = start.curves.get(i);
            CubicCurveData to = end.curves.get(i);
            CubicCurveData curve = curves.get(i);
            lerp(from.controlPoint1, to.controlPoint1, progress, curve.controlPoint1);
            lerp(from.controlPoint2, to.controlPoint2, progress, curve.controlPoint2);
            lerp(from.vertex, to.vertex, progress, curve.vertex);
        }
    }

    /**
     * Writes into out and returns it, so one call both fills a point and yields it.
     */
    private static PointF lerp(PointF a, PointF b, float progress, PointF out) {
        out.set(GeometryUtils.lerpFloat(a.x, b.x, progress), GeometryUtils.lerpFloat(a.y, b.y, progress));
        return out;
    }
}

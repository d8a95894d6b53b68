/*
 * Static math helpers for vector shapes: floor-based integer division and modulo, clamping, linear
 * interpolation, range checks, turning cubic-segment shape data into an android Path, and adding a
 * node to a key-path result list when it matches. Most methods stand alone. floorMod builds on
 * floorDiv, and floorModFloat truncates its floats before it delegates to floorMod.
 */
package app.core.util;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import java.util.List;

public class GeometryUtils {
    /**
     * The result takes the sign of y. For example, floorMod(-7, 3) = -7 - 3 * floorDiv(-7, 3) = -7
     * - 3 * (-3) = 2.
     */
    public static int floorMod(int x, int y) {
        return x - (y * floorDiv(x, y));
    }

    public static int clampInt(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    public static float clampFloat(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    /**
     * Rounds toward negative infinity, not toward zero. signsDiffer is true when both operands
     * have the same sign (the XOR of their sign bits is non-negative), and plain truncation is
     * already the floor then. For example, floorDiv(-7, 3) has quotient -2, mixed signs and a
     * remainder of -1, so it returns -3. A zero coefficient throws ArithmeticException.
     */
    public static int floorDiv(int divisor, int coefficient) {
        int quotient = divisor / coefficient;
        boolean signsDiffer = (divisor ^ coefficient) >= 0;
        if (signsDiffer || divisor % coefficient == 0) {
            return quotient;
        } else {
            return quotient - 1;
        }
    }

    /**
     * Both arguments are truncated toward zero first, so 5.9 and 2.5 become 5 and 2. A coefficient
     * smaller than 1 in magnitude becomes 0 and throws ArithmeticException.
     */
    public static int floorModFloat(float divisor, float coefficient) {
        return floorMod((int) divisor, (int) coefficient);
    }

    public static void addIfMatched(
            KeyPath resolvedKeyPath,
            int depth,
            List<KeyPath> list,
            KeyPath path,
            TreeNode renderable) {
        // Only a node whose name matches the resolved key path at this depth is added, as the
        // given path with the name appended and the node attached.
        if (!resolvedKeyPath.matchesSegmentAt(renderable.getName(), depth)) {
            return;
        }
        KeyPath nextPath = path.appendSegment(renderable.getName()).withChild(renderable);
        list.add(nextPath);
    }

    public static void toPath(ShapeData2 shapeData, Path newBezierPath) {
        newBezierPath.reset();
        PointF initialPoint = shapeData.getInitialPoint();
        newBezierPath.moveTo(initialPoint.x, initialPoint.y);

        PointF currentPoint = new PointF(initialPoint.x, initialPoint.y);
        for (int i = 0; i < shapeData.getCurveVertices().size(); i++) {
            CubicCurveData curveData = shapeData.getCurveVertices().get(i);
            PointF controlPoint1 = curveData.getControlPoint1();
            PointF controlPoint2 = curveData.getControlPoint2();
            PointF vertex = curveData.getVertex();

            // When the first control point sits on the previous vertex and the second sits on the
            // new vertex, the segment is straight, so lineTo is emitted in place of cubicTo.
            if (controlPoint1.equals(currentPoint) && controlPoint2.equals(vertex)) {
                newBezierPath.lineTo(vertex.x, vertex.y);
            } else {
                newBezierPath.cubicTo(
                        controlPoint1.x,
                        controlPoint1.y,
                        controlPoint2.x,
                        controlPoint2.y,
                        vertex.x,
                        vertex.y);
            }
            // currentPoint starts at the initial point and then holds the previous vertex, which
            // the straight-segment test needs.
            currentPoint.set(vertex.x, vertex.y);
        }

        if (shapeData.isClosed()) {
            newBezierPath.close();
        }
    }

    public static int lerpInt(int a, int b, @FloatRange(from = 0.0f, to = 1.0f) float t) {
        // The cast truncates toward zero. For example, lerpInt(0, 10, 0.55f) computes 5.5 and
        // returns 5.
        return (int) (a + t * (b - a));
    }

    public static float lerpFloat(float a, float b, @FloatRange(from = 0.0f, to = 1.0f) float t) {
        return a + t * (b - a);
    }

    public static double lerpDouble(
            double a, double b, @FloatRange(from = 0.0f, to = 1.0f) double t) {
        return a + t * (b - a);
    }

    public static PointF add(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    public static boolean isInRange(float value, float low, float high) {
        return value >= low && value <= high;
    }
}

/*
 * Stateless helpers for the animation renderer. The path helpers work together: createPath builds
 * a line or curve segment, and applyTrimPath cuts any path in place to the window a trim animation
 * gives.
 */
package app.core.util;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/** Screen density, matrix scale, version checks and path helpers of the animation renderer. */
public final class DensityUtils2 {

    public static float dpScale() {
        // Uses system resources, so this is the device density, for example 3.0 on a 480 dpi
        // screen.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getScale() {
        return dpScale();
    }

    public static float getDensity() {
        return dpScale();
    }

    /** How much the matrix scales a length (the mean of its x and y scale). */
    public static float getScale(Matrix matrix) {
        // Maps the unit diagonal from (0,0) to (1,1), and its length over √2 is the root mean
        // square of the axis scales: x scale 3 and y scale 1 give √10/√2 ≈ 2.24, while a pure
        // rotation gives 1.
        float[] points = {0f, 0f, 1f, 1f};
        matrix.mapPoints(points);
        return (float) (Math.hypot(points[2] - points[0], points[3] - points[1]) / Math.sqrt(2));
    }

    /** Whether version major.minor.patch is at least minMajor.minMinor.minPatch. */
    public static boolean checkVersion(int major, int minor, int patch, int minMajor, int minMinor, int minPatch) {
        // Compares major first, then minor, then patch: 5.2.0 against a minimum of 5.1.9 is
        // decided true at the minor step.
        if (major != minMajor) {
            return major > minMajor;
        }
        if (minor != minMinor) {
            return minor > minMinor;
        }
        return patch >= minPatch;
    }

    public static int computeCacheKey(float x1, float y1, float x2, float y2) {
        // Combines the float bit patterns with 17 and 31; 0f and -0f have different bits and so
        // give different keys.
        int hash = 17;
        for (float value : new float[]{x1, y1, x2, y2}) {
            hash = hash * 31 + Float.floatToIntBits(value);
        }
        return hash;
    }

    /** A path from start to end, curved by the two control points (relative to start and end) if they are given. */
    public static Path createPath(PointF start, PointF end, @Nullable PointF cp1, @Nullable PointF cp2) {
        Path path = new Path();
        path.moveTo(start.x, start.y);
        // Curves only when both control points exist and at least one is nonzero, since two zero
        // tangents draw the same straight line.
        if (cp1 != null && cp2 != null && (cp1.length() != 0 || cp2.length() != 0)) {
            path.cubicTo(start.x + cp1.x, start.y + cp1.y, end.x + cp2.x, end.y + cp2.y, end.x, end.y);
        } else {
            path.lineTo(end.x, end.y);
        }
        return path;
    }

    /** Cuts the path to the part the trim gives: start and end in percent of its length, offset in degrees. */
    public static void applyTrimPath(Path path, @Nullable ShapeGroupAnimation trimPath) {
        if (trimPath == null) {
            return;
        }
        // Converts start and end from percent, and the offset from degrees, into fractions of the
        // path length.
        float start = trimPath.getSizeAnimation().getValue() / 100f;
        float end = trimPath.getPositionAnimation().getValue() / 100f;
        float offset = trimPath.getRadiusAnimation().getValue() / 360f;
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        float span = Math.abs(end - start) * length;
        // Leaves the path whole when it is shorter than one unit or when the window covers all of
        // it.
        if (length < 1f || span >= length) {
            return;
        }
        // The double modulo keeps a negative offset in [0,1): start 0.2, end 0.5 and offset -0.5
        // give ((-0.3 % 1) + 1) % 1 = 0.7, so the window starts at 70% of the length.
        float from = ((Math.min(start, end) + offset) % 1f + 1f) % 1f * length;
        Path trimmed = new Path();
        measure.getSegment(from, Math.min(from + span, length), trimmed, true);
        // A window running past the end wraps to the start: from 0.7L with a span of 0.4L takes
        // 0.7L to L, then 0 to 0.1L.
        if (from + span > length) {
            measure.getSegment(0f, from + span - length, trimmed, true);
        }
        // Replaces the caller's path in place.
        path.set(trimmed);
    }
}

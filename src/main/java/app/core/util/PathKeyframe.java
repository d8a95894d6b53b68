/*
 * Adapts a PointF keyframe so its value travels along a curve. When start and end differ,
 * DensityUtils2.createPath builds that curve from the two endpoints and the keyframe's two control
 * points; otherwise getPath returns null.
 */
package app.core.util;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * Keyframe whose value moves along a path from its start point to its end point.
 */
public class PathKeyframe extends Keyframe<PointF> {
    @Nullable
    public Path path;

    public PathKeyframe(Composition composition, Keyframe<PointF> keyframe) {
        super(composition,
                keyframe.startValue,
                keyframe.endValue,
                keyframe.interpolator,
                keyframe.startFrame,
                keyframe.endFrame);

        // Compares coordinates rather than identity, so distinct points at the same spot count as
        // equal and no path is made.
        boolean startEqualsEnd = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);

        if (endValue != null && !startEqualsEnd) {
            path = DensityUtils2.createPath(startValue, endValue, keyframe.pathCp1, keyframe.pathCp2);
        }
    }

    @Nullable
    public Path getPath() {
        return path;
    }
}

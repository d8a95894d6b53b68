/*
 * Produces the point for a keyframe's progress. A value callback may supply it; otherwise one
 * shared PointF is filled by interpolating x and y separately.
 */
package app.core.util;

import android.graphics.PointF;

import java.util.List;

/** Point keyframes interpolated linearly. */
public class PointKeyframeAnimation2 extends BaseKeyframeAnimation3<PointF> {
    /**
     * The same instance is returned on every call, so a caller that keeps a value past the next
     * call must copy it.
     */
    public final PointF point = new PointF();

    public PointKeyframeAnimation2(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PointF start = keyframe.startValue;
        PointF end = keyframe.endValue;
        if (start == null || end == null) {
            // A keyframe without both ends can't be interpolated.
            throw new IllegalStateException();
        }
        // A callback that returns null falls back to the built-in interpolation.
        if (valueCallback != null) {
            PointF value = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame, start, end,
                    keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        // With a linear lerpFloat, start (0,0), end (10,20) and progress 0.25 give (2.5, 5).
        point.set(GeometryUtils.lerpFloat(start.x, end.x, keyframeProgress),
                GeometryUtils.lerpFloat(start.y, end.y, keyframeProgress));
        return point;
    }
}

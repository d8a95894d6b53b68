/*
 * Produces a ScaleXY between a keyframe's start and end values for a given progress, letting the
 * value callback override the result.
 */
package app.core.util;

import java.util.List;

/**
 * Keyframe animation that interpolates both components of a two-value vector.
 */
public class KeyframeEvaluator extends BaseKeyframeAnimation3<ScaleXY> {

    public KeyframeEvaluator(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override
    public ScaleXY getValue(Keyframe<ScaleXY> keyframe, float keyframeProgress) {
        // Both end values are required; a missing one throws instead of being interpolated.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
        ScaleXY startVector2d = keyframe.startValue;
        ScaleXY endVector2d = keyframe.endValue;
        if (valueCallback != null) {
            // A non-null callback result wins, and a null result falls back to the built-in
            // interpolation.
            ScaleXY value = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame, startVector2d, endVector2d, keyframeProgress, getInterpolatedProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }

        // Each axis is interpolated separately with lerpFloat using the same keyframe progress,
        // and a new ScaleXY is built on every call.
        return new ScaleXY(GeometryUtils.lerpFloat(startVector2d.getScaleX(), endVector2d.getScaleX(), keyframeProgress)
                , GeometryUtils.lerpFloat(startVector2d.getScaleY(), endVector2d.getScaleY(), keyframeProgress));
    }
}

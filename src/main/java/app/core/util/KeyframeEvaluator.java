package app.core.util;

import java.util.List;

/**
 * Keyframe animation that interpolates both components of a two-value vector.
 */
public class KeyframeEvaluator extends BaseKeyframeAnimation3<Vector2D> {

    public KeyframeEvaluator(List<KeyframeEntry<Vector2D>> keyframes) {
        super(keyframes);
    }

    @Override
    public Vector2D evaluate(KeyframeEntry<Vector2D> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
        Vector2D startVector2d = keyframe.startValue;
        Vector2D endVector2d = keyframe.endValue;
        if (valueCallback != null) {
            Vector2D value = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame, startVector2d, endVector2d, keyframeProgress, getInterpolatedProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }

        return new Vector2D(GeometryUtils.lerpFloat(startVector2d.getX(), endVector2d.getX(), keyframeProgress)
                , GeometryUtils.lerpFloat(startVector2d.getY(), endVector2d.getY(), keyframeProgress));
    }
}

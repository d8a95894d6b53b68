/*
 * Supplies float values for keyframe animation. Given a keyframe and the progress within it, it
 * returns a registered value callback's result when the callback gives one, and otherwise
 * interpolates between the keyframe's start and end values.
 */
package app.core.util;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation3<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both end values are required, so a keyframe missing either one fails fast instead of
        // interpolating with null.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(StringLookup.decode(""));
        }

        if (valueCallback != null) {
            Float value = (Float) valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getStartProgress(),
                    getEndProgress());
            // A null result from the callback falls through to plain interpolation below.
            if (value != null) {
                return value;
            }
        }

        return GeometryUtils.lerpFloat(
                keyframe.startValue,
                keyframe.endValue,
                keyframeProgress);
    }
}

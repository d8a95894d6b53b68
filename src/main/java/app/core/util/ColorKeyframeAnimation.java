/*
 * Turns gradient keyframes into an animation whose value is interpolated between each keyframe's
 * start and end color stops.
 */
package app.core.util;

import java.util.List;

/** Animated gradient color stops. */
public class ColorKeyframeAnimation extends BaseKeyframeAnimation2<LinearGradientColor, LinearGradientColor> {

    public ColorKeyframeAnimation(List<Keyframe<LinearGradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<LinearGradientColor, LinearGradientColor> createAnimation() {
        // Sizes the value by the first keyframe's start stops, so the keyframes must not be empty;
        // a null start gives zero stops.
        LinearGradientColor first = keyframes.get(0).startValue;
        int size = first == null ? 0 : first.getSize();
        // One instance serves every frame: getValue overwrites it in place through lerp and
        // returns the same object, so a caller that keeps a frame must copy it.
        final LinearGradientColor value = new LinearGradientColor(new float[size], new int[size]);
        return new BaseKeyframeAnimation3<LinearGradientColor>(keyframes) {
            @Override
            public LinearGradientColor getValue(Keyframe<LinearGradientColor> keyframe, float keyframeProgress) {
                value.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
                return value;
            }
        };
    }
}

/*
 * Holds float keyframes and builds a FloatKeyframeAnimation over them; the no-argument constructor
 * passes 0f to the superclass instead of a list.
 */
package app.core.util;

import java.util.List;

public class FloatKeyframes extends BaseKeyframeAnimation2<Float, Float> {
    public FloatKeyframes(List<Keyframe<Float>> floatKeyframes) {
        super(floatKeyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }

    public FloatKeyframes() {
        super(0f);
    }
}

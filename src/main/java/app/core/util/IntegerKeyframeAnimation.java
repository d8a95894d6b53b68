/*
 * Animates Integer values between keyframes. A value callback wins when it is set and returns
 * non-null; otherwise the value is interpolated linearly with GeometryUtils.lerpInt. As a
 * CacheProvider, it can also produce a second animation over the same keyframes that blends them
 * as ARGB colors through IntEvaluator.
 */
package app.core.util;

import java.util.List;

/** Integer keyframes (opacities, colors' models) interpolated linearly. */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation3<Integer> implements CacheProvider<Integer, Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Interpolation needs both ends, so a keyframe that lacks either one is treated as an
        // illegal state.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException();
        }
        if (valueCallback != null) {
            Integer value = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        return GeometryUtils.lerpInt(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }

    /** As a color model: a new animation of its keyframes, interpolated channel by channel. */
    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new BaseKeyframeAnimation3<Integer>(keyframes) {
            @Override
            public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
                // Blending channel by channel keeps hues intact. For example, halfway from
                // 0xFFFF0000 to 0xFF0000FF gives 0xFF800080: alpha stays FF, red and blue each
                // become 0x80, and green stays 0.
                return IntEvaluator.evaluate(keyframeProgress, keyframe.startValue, keyframe.endValue);
            }
        };
    }
}

/*
 * Step animation over text documents: a keyframe shows its start value until progress is exactly
 * 1, when its end value, if present, takes over.
 */
package app.core.util;

import java.util.List;

/** Text keyframes: the text holds until the next keyframe. */
public class ShapeDataKeyframeAnimation extends BaseKeyframeAnimation3<TextDocument> {
    public ShapeDataKeyframeAnimation(List<? extends Keyframe<TextDocument>> keyframes) {
        super(keyframes);
    }

    @Override
    public TextDocument getValue(Keyframe<TextDocument> keyframe, float keyframeProgress) {
        // For example, progress 0.99 gives startValue, and progress 1 with a null endValue still
        // gives startValue.
        return keyframeProgress != 1f || keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
    }
}

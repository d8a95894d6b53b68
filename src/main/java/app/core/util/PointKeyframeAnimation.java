package app.core.util;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation2<PointValue, PointValue> {

    public PointKeyframeAnimation() {
        this(new PointValue(1.0f, 1.0f));
    }

    public PointKeyframeAnimation(PointValue initialValue) {
        super(initialValue);
    }

    @Override
    public BaseKeyframeAnimation<PointValue, PointValue> getCache() {
        return new KeyframeEvaluator(keyframes);
    }

    public PointKeyframeAnimation(List<Keyframe<PointValue>> keyframes) {
        super(keyframes);
    }
}

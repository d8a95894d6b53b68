/*
 * A keyframe animation over ScaleXY values. The no-argument constructor starts it at scale 1 on
 * both axes, and createAnimation hands the inherited keyframes to a KeyframeEvaluator.
 */
package app.core.util;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation2<ScaleXY, ScaleXY> {

    public PointKeyframeAnimation() {
        this(new ScaleXY(1.0f, 1.0f));
    }

    public PointKeyframeAnimation(ScaleXY initialValue) {
        super(initialValue);
    }

    @Override
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new KeyframeEvaluator(keyframes);
    }

    public PointKeyframeAnimation(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }
}

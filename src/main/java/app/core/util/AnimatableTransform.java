/*
 * Supplies point keyframe animations: each createAnimation call builds a new
 * PointKeyframeAnimation2 over the same shared keyframe list.
 */
package app.core.util;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

/** An animated point (an anchor point or a position) given by keyframes. */
public class AnimatableTransform implements CacheProvider<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;

    public AnimatableTransform() {
        // With no keyframes given, the point stays at the origin through one keyframe at (0, 0).
        this(Collections.singletonList(new Keyframe<>(new PointF(0f, 0f))));
    }

    public AnimatableTransform(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation2(keyframes);
    }
}

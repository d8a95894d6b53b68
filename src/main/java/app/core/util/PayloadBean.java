/*
 * Holds shape keyframes and, through createAnimation, hands them to a new ShapePathAnimation that
 * produces Path values; every call builds a fresh animation.
 */
package app.core.util;

import android.graphics.Path;

import java.util.List;

/** An animated shape (its keyframes), drawn as a path. */
public class PayloadBean extends BaseKeyframeAnimation2<ShapeData2, Path> {
    public PayloadBean(List<Keyframe<ShapeData2>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData2, Path> createAnimation() {
        return new ShapePathAnimation(keyframes);
    }
}

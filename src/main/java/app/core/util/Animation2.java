/*
 * Each createAnimation call wraps this object's keyframe list in a new ShapeDataKeyframeAnimation,
 * so all the results share that list.
 */
package app.core.util;

import java.util.List;

/** The animated text of a text layer. */
public class Animation2 extends BaseKeyframeAnimation2<TextDocument, TextDocument> {
    public Animation2(List<Keyframe<TextDocument>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapeDataKeyframeAnimation createAnimation() {
        return new ShapeDataKeyframeAnimation(keyframes);
    }
}

/*
 * Builds two float animations, one from the model's start value and one from its end value, and
 * passes each to the layer through `addAnimation`. The node exposes the model's name. Its `merge`
 * does nothing, so neighbouring contents are never changed by it.
 */
package app.core.util;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** The content of a repeater model: its copies and offset animate with the layer. */
public class TrimPathNode implements TreeNode {
    public final String name;
    public final BaseKeyframeAnimation<Float, Float> copies;
    public final BaseKeyframeAnimation<Float, Float> offset;

    public TrimPathNode(LottieDrawable drawable, BaseLayer layer, TrimPathModel model) {
        this.name = model.getName();
        this.copies = model.getStart().createAnimation();
        this.offset = model.getEnd().createAnimation();
        layer.addAnimation(copies);
        layer.addAnimation(offset);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
    }
}

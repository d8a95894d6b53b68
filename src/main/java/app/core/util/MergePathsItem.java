/*
 * Model of one named animated shape that, once placed on a layer, becomes path content.
 * createContent builds the shape's keyframe animation and registers it with the layer so the layer
 * drives it. Every change in value makes the drawable invalidate itself. getPath returns the
 * animation's current value, and merge does nothing, so neighbouring contents are never combined.
 */
package app.core.util;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** A path model: a named, animated shape. */
public class MergePathsItem implements ContentModel {
    public final String name;
    public final int index;
    public final PayloadBean shape;

    public MergePathsItem(String name, int index, PayloadBean shape) {
        this.name = name;
        this.index = index;
        this.shape = shape;
    }

    @Override
    public TreeNode createContent(final LottieDrawable drawable, BaseLayer layer) {
        final BaseKeyframeAnimation<ShapeData2, Path> animation = shape.createAnimation();
        layer.addAnimation(animation);
        animation.addListener(drawable::invalidateSelf);
        return new PathContent() {
            @Override
            public Path getPath() {
                return animation.getValue();
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
            }
        };
    }
}

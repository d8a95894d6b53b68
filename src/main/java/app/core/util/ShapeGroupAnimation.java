/*
 * Turns a ShapeDefinition's size, position and radius into keyframe animations, registers them
 * with the given BaseLayer, and relays any value change from the three to its own listeners.
 * Consumers read the animations through the getters and subscribe with addUpdateListener. The name
 * and shape type are copied from the definition at construction.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroupAnimation implements TreeNode, BaseKeyframeAnimation.AnimationListener {
    /**
     * Listeners are only ever added; registering the same one twice makes it fire twice per
     * change.
     */
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final String name;
    public final ShapeDefinition.ResponseType shape;
    public final BaseKeyframeAnimation<?, Float> sizeAnimation;
    public final BaseKeyframeAnimation<?, Float> positionAnimation;
    public final BaseKeyframeAnimation<?, Float> radiusAnimation;

    public ShapeGroupAnimation(BaseLayer baseLayer, ShapeDefinition shapeDefinition) {
        this.name = shapeDefinition.getName();
        this.shape = shapeDefinition.getType();
        this.sizeAnimation = shapeDefinition.getSize().createAnimation();
        this.positionAnimation = shapeDefinition.getPosition().createAnimation();
        this.radiusAnimation = shapeDefinition.getRadius().createAnimation();
        // The layer receives all three animations and this object listens to each, so a change in
        // any one of them calls onValueChanged.
        baseLayer.addAnimation(this.sizeAnimation);
        baseLayer.addAnimation(this.positionAnimation);
        baseLayer.addAnimation(this.radiusAnimation);
        this.sizeAnimation.addListener(this);
        this.positionAnimation.addListener(this);
        this.radiusAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public ShapeDefinition.ResponseType getShape() {
        return this.shape;
    }

    public BaseKeyframeAnimation<?, Float> getRadiusAnimation() {
        return this.radiusAnimation;
    }

    public void addUpdateListener(BaseKeyframeAnimation.AnimationListener animationListener) {
        this.listeners.add(animationListener);
    }

    public BaseKeyframeAnimation<?, Float> getPositionAnimation() {
        return this.positionAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getSizeAnimation() {
        return this.sizeAnimation;
    }

    @Override
    public void merge(List<TreeNode> list, List<TreeNode> list2) {
    }
}

/*
 * Groups the keyframe animations of one transform, built from a GradientFillModel, and drives them
 * together. A layer registers them through addToLayer, setProgress advances them all at once, and
 * the getMatrix methods turn their current values into one reused Matrix. setValueCallback routes
 * an override to a single animation by matching a ConstantPool key.
 */
package app.core.util;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

public class TransformAnimation {

    /**
     * Single shared instance: each getMatrix call resets and returns this same object, so a caller
     * holding it sees the next call's values.
     */
    public final Matrix matrix = new Matrix();
    public final BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    public final BaseKeyframeAnimation<Float, Float> rotation;
    public final BaseKeyframeAnimation<Integer, Integer> opacity;
    @Nullable
    public final BaseKeyframeAnimation<?, Float> startOpacity;
    @Nullable
    public final BaseKeyframeAnimation<?, Float> endOpacity;

    public TransformAnimation(GradientFillModel configSection) {
        anchorPoint = configSection.getName().createAnimation();
        position = configSection.getGradientColor().createAnimation();
        scale = configSection.getStartPoint().createAnimation();
        rotation = configSection.getEndPoint().createAnimation();
        opacity = configSection.getFillType().createAnimation();

        // Start and end opacity are optional: they stay null when the model returns null, and the
        // methods that use them check for null first.
        if (configSection.getOpacity() != null) {
            startOpacity = configSection.getOpacity().createAnimation();
        } else {
            startOpacity = null;
        }

        if (configSection.getHighlightLength() != null) {
            endOpacity = configSection.getHighlightLength().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Registers every animation with the layer, skipping absent optional opacities.
     */
    public void addToLayer(BaseLayer layer) {
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(opacity);

        if (startOpacity != null) {
            layer.addAnimation(startOpacity);
        }
        if (endOpacity != null) {
            layer.addAnimation(endOpacity);
        }
    }

    /**
     * Blends the transform from identity by amount: translation and rotation scale linearly, scale
     * is raised to the power amount. With amount 0.5, position (100,40), scale 4 and rotation 90:
     * translate (50,20), scale 2, rotate 45 about the anchor. Amount 0 gives identity, since x^0
     * is 1.
     */
    public Matrix getMatrix(float amount) {
        final PointF tempPointF = position.getValue();
        final PointF tempAnchorPoint = anchorPoint.getValue();
        final ScaleXY scaleXY = scale.getValue();
        final float tempRotationValue = rotation.getValue();

        matrix.reset();
        matrix.preTranslate(tempPointF.x * amount, tempPointF.y * amount);
        matrix.preScale((float) Math.pow(scaleXY.getScaleX(), amount), (float) Math.pow(scaleXY.getScaleY(), amount));
        matrix.preRotate(tempRotationValue * amount, tempAnchorPoint.x, tempAnchorPoint.y);
        return matrix;
    }

    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    /**
     * Keys are matched by reference, not equals; the casts are unchecked, so the callback's type
     * must fit the chosen animation. Returns false for an unknown key or an absent optional
     * opacity.
     */
    public <T> boolean setValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        if (property == ConstantPool.ZERO_POINT_A) {
            anchorPoint.setValueCallback((AnimatedValue<PointF>) callback);
        } else if (property == ConstantPool.POINT_B) {
            position.setValueCallback((AnimatedValue<PointF>) callback);
        } else if (property == ConstantPool.DEFAULT_HELPER) {
            scale.setValueCallback((AnimatedValue<ScaleXY>) callback);
        } else if (property == ConstantPool.FLOAT_ONE) {
            rotation.setValueCallback((AnimatedValue<Float>) callback);
        } else if (property == ConstantPool.INTEGER_THREE) {
            opacity.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == ConstantPool.FLOAT_TWELVE && startOpacity != null) {
            startOpacity.setValueCallback((AnimatedValue<Float>) callback);
        } else if (property == ConstantPool.FLOAT_TWELVE_COPY && endOpacity != null) {
            endOpacity.setValueCallback((AnimatedValue<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Attaches one listener to each present animation.
     */
    public void addListener2(BaseKeyframeAnimation.AnimationListener listener) {
        anchorPoint.addListener(listener);
        position.addListener(listener);
        scale.addListener(listener);
        rotation.addListener(listener);
        opacity.addListener(listener);
        if (startOpacity != null) {
            startOpacity.addListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addListener(listener);
        }
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Return the matrix that, when concatenated, will transform the content on
     * this layer into the content on the parent layer.
     */
    public Matrix getMatrix() {
        // Each pre-call multiplies on the right, so a point is transformed in reverse order:
        // shifted by minus the anchor, scaled, rotated, then moved to position. Steps whose value
        // is identity (zero offset or angle, scale 1) are skipped.
        matrix.reset();
        PointF pos = position.getValue();
        if (pos.x != 0f || pos.y != 0f) {
            matrix.preTranslate(pos.x, pos.y);
        }
        float rot = rotation.getValue();
        if (rot != 0) {
            matrix.preRotate(rot);
        }
        ScaleXY scaleXY = scale.getValue();
        if (scaleXY.getScaleX() != 1 || scaleXY.getScaleY() != 1) {
            matrix.preScale(scaleXY.getScaleX(), scaleXY.getScaleY());
        }
        PointF anchorPoint = this.anchorPoint.getValue();
        if (anchorPoint.x != 0f || anchorPoint.y != 0f) {
            matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
        }
        return matrix;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Feeds the same progress to every present animation so their values stay in step.
     */
    public void setProgress(float progress) {
        anchorPoint.setProgress(progress);
        position.setProgress(progress);
        scale.setProgress(progress);
        rotation.setProgress(progress);
        opacity.setProgress(progress);

        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
    }
}

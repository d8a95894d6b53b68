/*
 * Holds a set of animatable properties for a gradient-style shape and produces no drawable content
 * of its own. The getters return the fields unchanged, and createBuilder hands the whole model to
 * a TransformAnimation.
 */
package app.core.util;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class GradientFillModel implements ContentModel {

    public final AnimatableTransform name;

    public final CacheProvider<PointF, PointF> gradientColor;
    public final PointKeyframeAnimation startPoint;
    public final FloatKeyframes endPoint;
    public final IntegerDataSource fillType;
    /**
     * May be null only when the model is built through the full constructor.
     */
    @Nullable
    public final FloatKeyframes opacity;
    @Nullable
    public final FloatKeyframes highlightLength;

    /**
     * Gives every property a fresh default instance, including the two nullable ones, so a model
     * made this way has no null fields. Passing an AnimatableTransform as gradientColor means
     * AnimatableTransform is a CacheProvider<PointF, PointF>.
     */
    public GradientFillModel(){
        this(new AnimatableTransform(), new AnimatableTransform(), new PointKeyframeAnimation(), new FloatKeyframes(), new IntegerDataSource(), new FloatKeyframes(), new FloatKeyframes());
    }

    public GradientFillModel(
            AnimatableTransform name,
            CacheProvider<PointF, PointF> gradientColor,
            PointKeyframeAnimation startPoint,
            FloatKeyframes endPoint,
            IntegerDataSource fillType,
            @Nullable FloatKeyframes opacity,
            @Nullable FloatKeyframes highlightLength) {
        this.name = name;
        this.gradientColor = gradientColor;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.fillType = fillType;
        this.opacity = opacity;
        this.highlightLength = highlightLength;
    }

    public AnimatableTransform getName() {
        return name;
    }

    public CacheProvider<PointF, PointF> getGradientColor() {
        return gradientColor;
    }

    public FloatKeyframes getEndPoint() {
        return endPoint;
    }

    public IntegerDataSource getFillType() {
        return fillType;
    }

    public PointKeyframeAnimation getStartPoint() {
        return startPoint;
    }

    @Nullable
    public FloatKeyframes getOpacity() {
        return opacity;
    }

    @Nullable
    public FloatKeyframes getHighlightLength() {
        return highlightLength;
    }


    @Nullable
    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        // Always null, so any caller that turns models into content gets nothing for this one.
        return null;
    }

    public TransformAnimation createBuilder() {
        return new TransformAnimation(this);
    }
}

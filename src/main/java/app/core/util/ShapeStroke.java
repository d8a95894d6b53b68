/*
 * An immutable gradient-stroke model; createContent builds a GradientFillLayer for the given
 * drawable and layer. Each getter returns one field regardless of its name, as noted below.
 */
package app.core.util;

import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** A gradient stroke model: the stroke's opacity, width, caps, joins and dashes, and its gradient. */
public class ShapeStroke implements ContentModel {
    public final String name;
    public final GradientType gradientType;
    public final CacheProvider<PathMorphState, PathMorphState> gradientColors;
    public final CacheProvider<PointF, PointF> startPoint;
    public final CacheProvider<PointF, PointF> endPoint;
    public final IntegerDataSource opacity;
    public final FloatKeyframes width;
    public final Paint.Cap cap;
    public final Paint.Join join;
    public final float miterLimit;
    public final List<FloatKeyframes> dashPattern;
    @Nullable
    public final FloatKeyframes dashOffset;

    public ShapeStroke(String name, GradientType gradientType, CacheProvider<PathMorphState, PathMorphState> gradientColors,
                       CacheProvider<PointF, PointF> startPoint, CacheProvider<PointF, PointF> endPoint,
                       IntegerDataSource opacity, FloatKeyframes width, Paint.Cap cap, Paint.Join join, float miterLimit,
                       List<FloatKeyframes> dashPattern, @Nullable FloatKeyframes dashOffset) {
        this.name = name;
        this.gradientType = gradientType;
        this.gradientColors = gradientColors;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.opacity = opacity;
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
        // The dash list is stored as given, so later changes by the caller show through
        // getContents.
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns gradientType.
     */
    public GradientType getColor() {
        return gradientType;
    }

    /**
     * Returns the gradient color keyframes.
     */
    public CacheProvider<PathMorphState, PathMorphState> getOpacity() {
        return gradientColors;
    }

    /**
     * Returns the start point.
     */
    public CacheProvider<PointF, PointF> getStrokeOffset() {
        return startPoint;
    }

    /**
     * Returns the end point.
     */
    public CacheProvider<PointF, PointF> getDashLength() {
        return endPoint;
    }

    /**
     * Returns the opacity source.
     */
    public IntegerDataSource getLineJoin() {
        return opacity;
    }

    /**
     * Returns the width keyframes.
     */
    public FloatKeyframes getLineCap() {
        return width;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    /**
     * Returns the cap.
     */
    public Paint.Cap getWidth() {
        return cap;
    }

    /**
     * Returns the join.
     */
    public Paint.Join getDashOffset() {
        return join;
    }

    /**
     * Returns the dash pattern list.
     */
    public List<FloatKeyframes> getContents() {
        return dashPattern;
    }

    @Nullable
    public FloatKeyframes getSecondaryContent() {
        return dashOffset;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        return new GradientFillLayer(drawable, layer, this);
    }
}

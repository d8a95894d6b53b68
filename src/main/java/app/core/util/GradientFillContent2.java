/*
 * Holds a gradient fill's settings: linear or radial kind, the path fill rule, animated color
 * stops and opacity, and animated start and end points. createContent makes a GradientFillContent
 * that takes this whole model. highlightLength and highlightAngle may be null and have no getters.
 */
package app.core.util;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

/** A gradient fill model: its kind, color stops, opacity and start and end points. */
public class GradientFillContent2 implements ContentModel {
    public final String name;
    public final GradientType gradientType;
    /**
     * Decides how overlapping subpaths are filled, e.g. for two overlapping same-direction circles
     * EVEN_ODD leaves the overlap empty while WINDING fills it.
     */
    public final Path.FillType fillType;
    public final ColorKeyframeAnimation colorStops;
    public final IntegerDataSource opacity;
    public final PointFKeyframeAnimation startPoint;
    public final PointFKeyframeAnimation endPoint;
    /**
     * Nullable, unlike the other fields, so readers must check before use; the same holds for
     * highlightAngle.
     */
    @Nullable
    public final FloatKeyframes highlightLength;
    @Nullable
    public final FloatKeyframes highlightAngle;

    public GradientFillContent2(String name, GradientType gradientType, Path.FillType fillType,
                                ColorKeyframeAnimation colorStops, IntegerDataSource opacity,
                                PointFKeyframeAnimation startPoint, PointFKeyframeAnimation endPoint,
                                @Nullable FloatKeyframes highlightLength, @Nullable FloatKeyframes highlightAngle) {
        this.name = name;
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.colorStops = colorStops;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.highlightLength = highlightLength;
        this.highlightAngle = highlightAngle;
    }

    public String getName() {
        return name;
    }

    public GradientType getGradientType() {
        return gradientType;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public ColorKeyframeAnimation getColorStops() {
        return colorStops;
    }

    /**
     * Returns the opacity field; the getter's name differs from the field's.
     */
    public IntegerDataSource getOpacityStops() {
        return opacity;
    }

    public PointFKeyframeAnimation getStartPoint() {
        return startPoint;
    }

    public PointFKeyframeAnimation getEndPoint() {
        return endPoint;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        // A new GradientFillContent per call, so each drawable and layer pair gets its own
        // instance.
        return new GradientFillContent(drawable, layer, this);
    }
}

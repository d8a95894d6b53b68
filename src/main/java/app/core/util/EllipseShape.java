/*
 * Holds an ellipse's position provider, size animation and reversed flag exactly as given, all
 * public and final. createContent turns the model into drawing content by building an
 * EllipseContent for the given drawable and layer and handing it this model.
 */
package app.core.util;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

/** An ellipse model: position, size and drawing direction. */
public class EllipseShape implements ContentModel {
    public final String name;
    public final CacheProvider<PointF, PointF> position;
    public final PointFKeyframeAnimation size;
    public final boolean reversed;

    public EllipseShape(String name, CacheProvider<PointF, PointF> position, PointFKeyframeAnimation size, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
    }

    public String getName() {
        return name;
    }

    public CacheProvider<PointF, PointF> getPosition() {
        return position;
    }

    public PointFKeyframeAnimation getSize() {
        return size;
    }

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call makes a new EllipseContent that receives this model, so one model can back any
        // number of layers.
        return new EllipseContent(drawable, layer, this);
    }
}

/*
 * Holds a rectangle's name together with its position, size and corner-radius values, and makes a
 * RectangleContent from them for a given drawable and layer.
 */
package app.core.util;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ContentModel {
    public final String                             name;
    public final CacheProvider<PointF, PointF>      position;
    public final FloatKeyframes                     cornerRadius;
    public final PointFKeyframeAnimation            size;

    /**
     * Parameters come in name, position, size, corner-radius order, which differs from the field
     * order, so call sites must follow the signature.
     */
    public RectangleShape(String name, CacheProvider<PointF, PointF> position,
                   PointFKeyframeAnimation size, FloatKeyframes cornerRadius) {
        this.name = name;
        this.cornerRadius = cornerRadius;
        this.size = size;
        this.position = position;
    }

    /**
     * Builds a new content object on each call, passing this model along with the drawable and
     * layer.
     */
    @Override
    public TreeNode createContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new RectangleContent(lottieDrawable, layer, this);
    }

    /**
     * Prints only the corner radius and size; the name and position are left out.
     */
    @Override
    public String toString() {
        return SignatureHelper.decrypt("")
                + cornerRadius
                + SignatureHelper.decrypt("")
                + size
                + "}";
    }

    public String getName() {
        return name;
    }

    public CacheProvider<PointF, PointF> getPosition() {
        return position;
    }

    public FloatKeyframes getCornerRadius() {
        return cornerRadius;
    }

    public PointFKeyframeAnimation getSize() {
        return size;
    }
}

package app.core.util;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements ContentModel {
    public final String                             name;
    public final FloatKeyframes                     position;
    public final CacheProvider<PointF, PointF>      cornerRadius;
    public final PointFKeyframeAnimation            size;

    public RectangleShape(String name, CacheProvider<PointF, PointF> cornerRadius,
                   PointFKeyframeAnimation size, FloatKeyframes position) {
        this.name = name;
        this.cornerRadius = cornerRadius;
        this.size = size;
        this.position = position;
    }

    @Override
    public TreeNode createContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new RectangleContent(lottieDrawable, layer, this);
    }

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

    public FloatKeyframes getPosition() {
        return position;
    }

    public CacheProvider<PointF, PointF> getCornerRadius() {
        return cornerRadius;
    }

    public PointFKeyframeAnimation getSize() {
        return size;
    }
}

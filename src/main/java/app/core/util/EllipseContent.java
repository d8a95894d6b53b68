/*
 * Produces the outline of an animated ellipse as a closed Path made of four cubic Bézier quarters.
 * The size and position come from keyframe animations that this object registers on its host layer
 * and listens to. The path is rebuilt only when the cached flag is clear. A change in either
 * animation, or in a trim path picked up by merge, clears the flag and asks the drawable to
 * redraw.
 */
package app.core.util;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class EllipseContent implements
        KeyPathElement,
        BaseKeyframeAnimation.AnimationListener,
        Renderable {

    /**
     * The standard factor for approximating a quarter circle with one cubic Bézier, about
     * 4(√2−1)/3; control points sit this fraction of the radius out from each axis point.
     */
    private static final float ELLIPSE_CONTROL_POINT_PERCENTAGE = 0.55228F;

    public final Path path = new Path();
    public final String name;
    public final LottieDrawable drawable;

    public final EllipseShape data;
    public final BaseKeyframeAnimation<?, PointF> size;
    public final BaseKeyframeAnimation<?, PointF> position;
    @Nullable
    public ShapeGroupAnimation trimPath;

    // true while the cached path is up to date
    public boolean pathDirty;

    /**
     * Listening to both animations is what keeps the cached path current; without it, getPath
     * would keep returning the first shape it built.
     */
    public EllipseContent(LottieDrawable drawable, BaseLayer animationHost, EllipseShape ellipse) {
        this.name = ellipse.getName();
        this.drawable = drawable;
        this.size = ellipse.getSize().createAnimation();
        this.position = ellipse.getPosition().createAnimation();
        this.data = ellipse;
        animationHost.addAnimation(this.size);
        animationHost.addAnimation(this.position);
        this.size.addListener(this);
        this.position.addListener(this);
    }


    @Override
    public void onValueChanged() {
        this.invalidateEllipse();
    }

    /**
     * The shape is built around the origin and then moved to the position. For example, a size of
     * 100×60 gives half sizes 50 and 30 and control offsets of about 27.61 and 16.57. The path
     * starts at (0, -30), the top point.
     */
    @Override
    public Path getPath() {
        if (this.pathDirty) {
            return this.path;
        } else {
            this.path.reset();
            PointF ellipseSize = this.size.getValue();
            float halfWidth = (float) ellipseSize.x/2.0F;
            float halfHeight = (float) ellipseSize.y/2.0F;
            float cpW = halfWidth*ELLIPSE_CONTROL_POINT_PERCENTAGE;
            float cpH = halfHeight*ELLIPSE_CONTROL_POINT_PERCENTAGE;
            this.path.reset();
            if (this.data.isReversed()) {
                this.path.moveTo(0.0F, -halfHeight);
                // The reversed branch visits the left point first, then the bottom and the right;
                // the other branch visits the right, the bottom and the left, so the two run in
                // opposite directions.
                this.path.cubicTo(0.0F-cpW, -halfHeight, -halfWidth, 0.0F-cpH, -halfWidth, 0.0F);
                this.path.cubicTo(-halfWidth, 0.0F+cpH, 0.0F-cpW, halfHeight, 0.0F, halfHeight);
                this.path.cubicTo(0.0F+cpW, halfHeight, halfWidth, 0.0F+cpH, halfWidth, 0.0F);
                this.path.cubicTo(halfWidth, 0.0F-cpH, 0.0F+cpW, -halfHeight, 0.0F, -halfHeight);
            } else {
                this.path.moveTo(0.0F, -halfHeight);
                this.path.cubicTo(0.0F+cpW, -halfHeight, halfWidth, 0.0F-cpH, halfWidth, 0.0F);
                this.path.cubicTo(halfWidth, 0.0F+cpH, 0.0F+cpW, halfHeight, 0.0F, halfHeight);
                this.path.cubicTo(0.0F-cpW, halfHeight, -halfWidth, 0.0F+cpH, -halfWidth, 0.0F);
                this.path.cubicTo(-halfWidth, 0.0F-cpH, 0.0F-cpW, -halfHeight, 0.0F, -halfHeight);
            }
            PointF pos = this.position.getValue();
            this.path.offset(pos.x, pos.y);
            this.path.close();
            // Trimming runs after the offset and the close, so it acts on the final placed
            // outline.
            DensityUtils2.applyTrimPath(this.path, this.trimPath);
            this.pathDirty = true;
            return this.path;
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        // Properties are matched by identity, so only those two exact constants route a callback;
        // any other property is ignored.
        if (property == ConstantPool.POINT_C) {
            this.size.setValueCallback((AnimatedValue<PointF>) callback);
        } else if (property == ConstantPool.POINT_D) {
            this.position.setValueCallback((AnimatedValue<PointF>) callback);
        }
    }

    public final void invalidateEllipse() {
        this.pathDirty = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); ++i) {
            TreeNode content = contentsBefore.get(i);
            if (content instanceof ShapeGroupAnimation) {
                ShapeGroupAnimation trimPath = (ShapeGroupAnimation)content;
                if (trimPath.getShape() == ShapeDefinition.ResponseType.SHAPE) {
                    this.trimPath = trimPath;
                    trimPath.addUpdateListener(this);
                }
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        GeometryUtils.addIfMatched(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}

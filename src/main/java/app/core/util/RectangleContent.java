/*
 * Builds and caches an Android Path for an animated rounded rectangle drawn by a Lottie drawable.
 * The constructor creates keyframe animations for the shape's position, size and corner radius,
 * adds them to the layer and listens to each. A change in any value marks the cached path stale
 * and asks the drawable to redraw. getPath rebuilds only when the path is stale, tracing the
 * outline clockwise on screen around the centre position, then passes it with the trim source to
 * DensityUtils2.applyTrimPath. merge picks that trim source from the contents that come before
 * this one.
 */
package app.core.util;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class RectangleContent implements
        BaseKeyframeAnimation.AnimationListener, Renderable, KeyPathElement {
    public final LottieDrawable lottieDrawable;

    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final String name;
    public final BaseKeyframeAnimation<?, PointF> size;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final BaseKeyframeAnimation<?, Float> cornerRadius;

    @Nullable
    public ShapeGroupAnimation trimPath;

    /**
     * Set by getPath after a rebuild and cleared by invalidate; while it is true, getPath returns
     * the cached path untouched.
     */
    public boolean pathValid;

    public RectangleContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape rectangleShape) {
        this.name = rectangleShape.getName();
        this.lottieDrawable = lottieDrawable;
        this.position = rectangleShape.getPosition().createAnimation();
        this.size = rectangleShape.getSize().createAnimation();
        this.cornerRadius = rectangleShape.getCornerRadius().createAnimation();

        layer.addAnimation(this.position);
        layer.addAnimation(this.size);
        layer.addAnimation(this.cornerRadius);

        // A change in any of the three animations reaches onValueChanged, which invalidates the
        // cached path.
        this.position.addListener(this);
        this.size.addListener(this);
        this.cornerRadius.addListener(this);
    }

    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    public final void invalidate() {
        // The flag is cleared before the redraw request, so the next draw rebuilds instead of
        // reusing old geometry.
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // Only preceding contents are scanned. If several rectangle-type groups come before it,
        // the last one becomes trimPath, and each of them gets this object as an update listener.
        for (int i = 0; i < contentsBefore.size(); i++) {
            TreeNode content = contentsBefore.get(i);
            if (content instanceof ShapeGroupAnimation) {
                ShapeGroupAnimation group = (ShapeGroupAnimation) content;
                if (group.getShape() == ShapeDefinition.ResponseType.RECTANGLE) {
                    trimPath = group;
                    trimPath.addUpdateListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        // The same Path instance is returned on each call, so callers share it rather than receive
        // a copy.
        if (pathValid) {
            return path;
        }

        path.reset();

        PointF size = this.size.getValue();
        // These are half extents because position is the centre: a size of 100 by 60 gives 50 and
        // 30.
        float width = size.x / 2f;
        float height = size.y / 2f;
        float radius = cornerRadius == null ? 0f : cornerRadius.getValue();
        float maxRadius = Math.min(width, height);
        // The radius is capped at the smaller half extent: with halves 50 and 30, a radius of 40
        // becomes 30, which turns the left and right ends into full semicircles.
        float roundedRadius = radius > maxRadius ? maxRadius : radius;

        PointF position = this.position.getValue();
        // Starts on the right edge just below the top-right corner: centre (0,0), halves 50 and 30
        // and radius 10 give (50, -20).
        path.moveTo(position.x + width, position.y - height + roundedRadius);

        path.lineTo(position.x + width, position.y + height - roundedRadius);
        // Arcs are added only for a positive radius; at zero the straight lines meet in square
        // corners.
        if (roundedRadius > 0) {
            rect.set(
                    position.x + width - 2 * roundedRadius,
                    position.y + height - 2 * roundedRadius,
                    position.x + width,
                    position.y + height
            );
            // Android measures angles from the positive x axis, with positive sweeps turning
            // clockwise on screen, so this quarter runs from the right edge to the bottom edge.
            path.arcTo(rect, 0f, 90f, false);
        }

        path.lineTo(position.x - width + roundedRadius, position.y + height);
        if (roundedRadius > 0) {
            rect.set(
                    position.x - width,
                    position.y + height - 2 * roundedRadius,
                    position.x - width + 2 * roundedRadius,
                    position.y + height
            );
            path.arcTo(rect, 90f, 90f, false);
        }

        path.lineTo(position.x - width, position.y - height + roundedRadius);
        if (roundedRadius > 0) {
            rect.set(
                    position.x - width,
                    position.y - height,
                    position.x - width + 2 * roundedRadius,
                    position.y - height + 2 * roundedRadius
            );
            path.arcTo(rect, 180f, 90f, false);
        }

        path.lineTo(position.x + width - roundedRadius, position.y - height);
        if (roundedRadius > 0) {
            rect.set(
                    position.x + width - 2 * roundedRadius,
                    position.y - height,
                    position.x + width,
                    position.y - height + 2 * roundedRadius
            );
            path.arcTo(rect, 270f, 90f, false);
        }
        // The last arc or line ends at the starting point, so close adds no visible segment.
        path.close();

        // trimPath is still null here if merge found no rectangle-type group.
        DensityUtils2.applyTrimPath(path, trimPath);

        // Marked valid only after the trim step, so a cache hit returns the path as that step left
        // it.
        pathValid = true;
        return path;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {

    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        GeometryUtils.addIfMatched(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}

/*
 * Draws a Lottie solid fill over every path that follows it in its shape group. merge collects
 * those path contents, and draw joins them into one reused Path under the parent matrix. It then
 * paints that path with the animated color, opacity and optional color filter. Each animation
 * reports changes through onValueChanged, which invalidates the drawable so the next frame
 * redraws.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class ShapeFill2 implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    /**
     * Reused by draw and getBounds, each of which resets it before rebuilding it.
     */
    public final Path path = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final BaseLayer layer;
    public final String name;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final List<PathContent> contents;

    public ShapeFill2(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeFill shapeFill) {
        contents = new ArrayList<>();
        layer = baseLayer;
        name = shapeFill.getName();
        drawable = lottieDrawable;

        // With no color or no opacity, both animations stay null, no listeners are added and the
        // fill type is left at its default.
        if (shapeFill.getColor() == null || shapeFill.getOpacity() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(shapeFill.getFillType());
        colorAnimation = (shapeFill.getColor().createAnimation());
        colorAnimation.addListener(this);
        baseLayer.addAnimation(colorAnimation);

        opacityAnimation = (shapeFill.getOpacity().createAnimation());
        opacityAnimation.addListener(this);
        baseLayer.addAnimation(opacityAnimation);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(
            T property, @Nullable AnimatedValue<T> callback) {
        // Keys are compared by reference, so only the exact ConstantPool objects match; any other
        // property is ignored.
        if (property == ConstantPool.INTEGER_ONE) {
            colorAnimation.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == ConstantPool.INTEGER_FOUR) {
            opacityAnimation.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == ConstantPool.EMPTY_COLOR_FILTER) {
            if (callback == null) {
                // A null callback removes the color filter, but draw keeps whatever filter the
                // paint already has.
                colorFilterAnimation = null;
            } else {
                // The new animation is registered with the layer so it advances with the frame.
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                colorFilterAnimation.addListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // Only contents after this fill are kept, and only path contents; contentsBefore is not
        // used, and calling merge again appends duplicates.
        for (int i = 0; i < contentsAfter.size(); i++) {
            TreeNode content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
            }
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        GeometryUtils.addIfMatched(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        L.beginSection(StringLookup.decode(""));
        fillPaint.setColor(colorAnimation.getValue());
        // Parent alpha and percent opacity are multiplied; for example, 255 and 50 give 255/255 ×
        // 50/100 × 255 = 127.5, cast to 127.
        int alpha = (int)
                ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        // Clamping keeps out-of-range opacity keyframes inside the paint's 0 to 255 alpha range.
        fillPaint.setAlpha(GeometryUtils.clampInt(alpha, 0, 255));
        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            // Each child path is transformed by the parent matrix as it is added, so the canvas is
            // drawn without its own transform.
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, fillPaint);
        L.endSection(StringLookup.decode(""));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(contents.get(i).getPath(), parentMatrix);
        }
        // Passing false makes computeBounds use control points, which can give a box larger than
        // the drawn curve.
        path.computeBounds(outBounds, false);
        // Pad the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1,
                outBounds.right + 1, outBounds.bottom + 1);
    }
}

/*
 * Registers its opacity, width and dash animations with the owning layer, so the layer's progress
 * steps them and any change invalidates the drawable. merge gathers the path contents it will
 * stroke, and draw and getBounds rebuild one shared path from them under the parent matrix before
 * stroking or measuring it. Width and dashes are multiplied by the matrix's scale so they follow
 * the layer's size.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/** Strokes the paths of the contents before it with an animated opacity, width and dash pattern. */
public abstract class BaseStrokeContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    public final LottieDrawable lottieDrawable;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final RectF rect = new RectF();
    /**
     * Filled only by merge, so draw strokes nothing until merge has run.
     */
    public final List<PathContent> paths = new ArrayList<>();
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final BaseKeyframeAnimation<Float, Float> widthAnimation;
    public final List<BaseKeyframeAnimation<Float, Float>> dashPatternAnimations = new ArrayList<>();
    @Nullable
    public final BaseKeyframeAnimation<Float, Float> dashOffsetAnimation;

    public BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer,
                             BaseKeyframeAnimation<Integer, Integer> opacityAnimation,
                             BaseKeyframeAnimation<Float, Float> widthAnimation, float miterLimit,
                             Paint.Cap cap, Paint.Join join, List<FloatKeyframes> dashPattern,
                             @Nullable FloatKeyframes dashOffset) {
        this.lottieDrawable = lottieDrawable;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        this.opacityAnimation = opacityAnimation;
        this.widthAnimation = widthAnimation;
        for (FloatKeyframes dash : dashPattern) {
            dashPatternAnimations.add(dash.createAnimation());
        }
        dashOffsetAnimation = dashOffset == null ? null : dashOffset.createAnimation();
        // Gathered into one list so registration happens in one loop; dashOffsetAnimation may be
        // null and the null check below skips it.
        List<BaseKeyframeAnimation<?, ?>> all = new ArrayList<>(dashPatternAnimations);
        all.add(opacityAnimation);
        all.add(widthAnimation);
        all.add(dashOffsetAnimation);
        for (BaseKeyframeAnimation<?, ?> animation : all) {
            if (animation != null) {
                // Adding to the layer ties these animations to the layer's setProgress; the
                // listener turns each change into a redraw.
                layer.addAnimation(animation);
                animation.addListener(this);
            }
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // Takes only PathContent entries from contentsAfter; contentsBefore is not read.
        for (TreeNode content : contentsAfter) {
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // e.g. parentAlpha 255 and opacity 50 give 127.5, cast to 127; the clamp keeps the result
        // inside 0 to 255.
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        paint.setAlpha(GeometryUtils.clampInt(alpha, 0, 255));
        float scale = DensityUtils2.getScale(parentMatrix);
        paint.setStrokeWidth(widthAnimation.getValue() * scale);
        // A scaled width of zero or less draws nothing.
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        if (!dashPatternAnimations.isEmpty()) {
            // DashPathEffect needs an even number of intervals, so an odd count is repeated once,
            // e.g. three values a, b, c become a, b, c, a, b, c.
            float[] intervals = new float[dashPatternAnimations.size() % 2 == 0
                    ? dashPatternAnimations.size() : dashPatternAnimations.size() * 2];
            for (int i = 0; i < intervals.length; i++) {
                // Each interval is at least 0.1, so none is zero or negative.
                intervals[i] = Math.max(0.1f, dashPatternAnimations.get(i % dashPatternAnimations.size()).getValue() * scale);
            }
            float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
            // The effect stays on the paint between draws; it is only set when dashes exist, and
            // the dash list is fixed at construction.
            paint.setPathEffect(new DashPathEffect(intervals, offset));
        }
        canvas.drawPath(pathOf(parentMatrix), paint);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        pathOf(parentMatrix).computeBounds(rect, false);
        float halfWidth = widthAnimation.getValue() * DensityUtils2.getScale(parentMatrix) / 2f;
        // Grows the path bounds by half the scaled stroke width plus one pixel on each side, e.g.
        // width 4 at scale 2 adds 5.
        outBounds.set(rect.left - halfWidth - 1, rect.top - halfWidth - 1, rect.right + halfWidth + 1, rect.bottom + halfWidth + 1);
    }

    private Path pathOf(Matrix parentMatrix) {
        // Resets and refills the one shared path, so each call overwrites what the previous call
        // returned.
        path.reset();
        for (PathContent content : paths) {
            path.addPath(content.getPath(), parentMatrix);
        }
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (keyPath.matchesSegmentAt(getName(), depth)) {
            accumulator.add(currentPartialKeyPath.appendSegment(getName()).withChild(this));
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        // Compares by identity against the ConstantPool keys; any other property is ignored.
        if (property == ConstantPool.INTEGER_FOUR) {
            opacityAnimation.setValueCallback((AnimatedValue<Integer>) callback);
        } else if (property == ConstantPool.FLOAT_TWO) {
            widthAnimation.setValueCallback((AnimatedValue<Float>) callback);
        }
    }
}

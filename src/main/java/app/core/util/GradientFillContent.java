/*
 * Draws a gradient fill for one layer of a Lottie animation. The constructor creates animations
 * for colors, opacity, start point and end point, registers them with the layer, and listens so
 * that any change invalidates the drawable. merge collects the path contents that follow this
 * fill. draw combines their paths under the parent matrix, then picks a linear or radial shader
 * and applies opacity and an optional color filter. Shaders are cached by getGradientHash, so
 * frames whose progress rounds to the same steps reuse one shader.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变填充 layer 绘制
 */
public class GradientFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {

    public final BaseLayer layer;
    /**
     * Keyed by the int from getGradientHash; entries are never removed, so each distinct hash
     * keeps its shader.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    /**
     * Reused on each draw to hold the parent matrix for the shader.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Shared by draw and getBounds; each rebuilds it from pathContents after a reset.
     */
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * Filled only by merge.
     */
    public final List<PathContent> pathContents = new ArrayList<>();
    public final GradientType fillType;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final BaseKeyframeAnimation<LinearGradientColor, LinearGradientColor> colorAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    public final @NonNull
    String name;
    public final int cacheSteps;
    public final LottieDrawable lottieDrawable;

    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientFillContent2 fill) {
        this.layer = layer;
        name = fill.getName();
        this.lottieDrawable = lottieDrawable;
        fillType = fill.getGradientType();
        path.setFillType(fill.getFillType());

        // Number of progress steps used to bucket the cache, truncated: a duration of 1000 gives
        // 31. A duration below 32 gives 0, so every progress rounds to 0 and a single shader is
        // reused.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);

        //Animation
        colorAnimation = fill.getColorStops().createAnimation();
        // Each animation reports changes through onValueChanged, which redraws the drawable.
        colorAnimation.addListener(this);
        layer.addAnimation(colorAnimation);

        opacityAnimation = fill.getOpacityStops().createAnimation();
        opacityAnimation.addListener(this);
        layer.addAnimation(opacityAnimation);

        startPointAnimation = fill.getStartPoint().createAnimation();
        startPointAnimation.addListener(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = fill.getEndPoint().createAnimation();
        endPointAnimation.addListener(this);
        layer.addAnimation(endPointAnimation);
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    // Cache key built from the rounded progress of the point and color animations
    public final int getGradientHash() {
        // With 31 steps, a progress of 0.5 rounds 15.5 up to 16.
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
        int hash = 17;
        // Zero steps are skipped so one zero factor does not collapse the hash to 0. All zero
        // gives 17; start 1 with the others 0 gives 527.
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    public final LinearGradient createLinearGradient() {
        int gradientHash = getGradientHash();
        // A hit returns the cached shader without reading the current animation values.
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        LinearGradientColor gradientColor = colorAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        gradient =
                new LinearGradient(
                        startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);

        return gradient;
    }

    public final RadialGradient createRadialGradient() {
        int gradientHash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        LinearGradientColor gradientColor = colorAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from start to end: (0,0) to (3,4) gives 5.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);

        return gradient;
    }

    @Override
    public <T> void addValueCallback(
            T property, @Nullable AnimatedValue<T> callback) {
        // Only the color filter property is handled; a null callback drops the filter animation.
        if (property == ConstantPool.EMPTY_COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                colorFilterAnimation.addListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        L.beginSection(StringLookup.decode(""));

        // Needed because path is a shared field and would otherwise keep the previous frame's
        // geometry.
        path.reset();

        for (int i = 0; i < pathContents.size(); i++) {
            // Each child path is moved into parent space by parentMatrix.
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(bounds, false);

        Shader shader;
        if (fillType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        matrix.set(parentMatrix);
        // The cached shader's local matrix is set on each draw so its points line up with the
        // transformed path.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Opacity is a percentage: parentAlpha 255 with opacity 50 gives 127.5, cast to 127.
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        // Clamps to the 0 to 255 range Paint accepts.
        paint.setAlpha(GeometryUtils.clampInt(alpha, 0, 255));
        canvas.drawPath(path, paint);
        L.endSection(StringLookup.decode(""));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // Overwrites the shared path; draw resets it again, so the two calls do not interfere.
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Grow the bounds by one pixel on every side.
        outBounds.set(
                outBounds.left - 1,
                outBounds.top - 1,
                outBounds.right + 1,
                outBounds.bottom + 1);
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
        // contentsBefore is ignored; every PathContent after this fill is appended, and a second
        // merge call adds them again.
        for (int i = 0; i < contentsAfter.size(); i++) {
            TreeNode content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathContents.add((PathContent) content);
            }
        }
    }

    // KeyPathElement

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        GeometryUtils.addIfMatched(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}

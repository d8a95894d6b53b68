/*
 * Strokes a path with a linear or radial gradient whose colors and end points are animated. The
 * constructor builds three keyframe animations from the ShapeStroke, subscribes this object to
 * each and adds them to the layer. On each draw, the current bounds are recomputed and a shader is
 * taken from the cache matching gradientType, or built from the animations' current values. The
 * parent stroke drawing then runs with that shader on paint. Both caches are keyed by the bucketed
 * progress from getCacheKey.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

public class GradientFillLayer extends BaseStrokeContent {
    /**
     * Each cache gains one entry per distinct key, and nothing in this class removes entries.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray();
    /**
     * Filled by getBounds in draw before a gradient is built; both create methods read it.
     */
    public final RectF gradientBounds = new RectF();

    public final String layerName;
    public final int cacheSteps;
    public final GradientType gradientType;
    public final BaseKeyframeAnimation<PathMorphState, PathMorphState> colorsAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

    public GradientFillLayer(LottieDrawable drawable, BaseLayer layer, ShapeStroke stroke) {
        super(drawable, layer, stroke.getLineJoin().createAnimation(), stroke.getLineCap().createAnimation(), stroke.getMiterLimit(), stroke.getWidth(), stroke.getDashOffset(), stroke.getContents(), stroke.getSecondaryContent());
        this.layerName = stroke.getName();
        this.gradientType = stroke.getColor();
        // Number of progress buckets is the composition duration divided by 32, truncated. For
        // example, a duration of 3200 gives 100 buckets, while a duration under 32 gives 0, which
        // makes every key 17.
        this.cacheSteps = (int)(drawable.getComposition().getDuration() / 32.0F);
        // Supplies the colors and stop positions through a PathMorphState, and is created from the
        // stroke's getOpacity() animatable.
        this.colorsAnimation = stroke.getOpacity().createAnimation();
        this.colorsAnimation.addListener(this);
        layer.addAnimation(this.colorsAnimation);
        this.startPointAnimation = stroke.getStrokeOffset().createAnimation();
        this.startPointAnimation.addListener(this);
        layer.addAnimation(this.startPointAnimation);
        this.endPointAnimation = stroke.getDashLength().createAnimation();
        this.endPointAnimation.addListener(this);
        layer.addAnimation(this.endPointAnimation);
    }

    @Override
    public String getName() {
        return this.layerName;
    }

    /**
     * Returns the cached shader for the current key, or builds one whose end points are the bounds
     * center offset by the animated points. For example, bounds left 0, width 200 and start x 10
     * give x0 = 100 + 0 + 10 = 110. Coordinates are truncated to int before use.
     */
    public final LinearGradient createLinearGradient() {
        int key = this.getCacheKey();
        LinearGradient gradient = (LinearGradient)this.linearGradientCache.get((long)key);
        if (gradient != null) {
            return gradient;
        } else {
            PointF startPoint = (PointF)this.startPointAnimation.getValue();
            PointF endPoint = (PointF)this.endPointAnimation.getValue();
            PathMorphState pathMorphState = (PathMorphState)this.colorsAnimation.getValue();
            int[] colors = pathMorphState.colors();
            float[] positions = pathMorphState.getValues();
            gradient = new LinearGradient((int)((float)this.gradientBounds.width() / 2.0F + this.gradientBounds.left + startPoint.x), (int)((float)this.gradientBounds.height() / 2.0F + this.gradientBounds.top + startPoint.y), (int)((float)this.gradientBounds.width() / 2.0F + this.gradientBounds.left + endPoint.x), (int)((float)this.gradientBounds.height() / 2.0F + this.gradientBounds.top + endPoint.y), colors, positions, Shader.TileMode.CLAMP);
            this.linearGradientCache.put((long)key, gradient);
            return gradient;
        }
    }

    public final RadialGradient createRadialGradient() {
        int key = this.getCacheKey();
        RadialGradient gradient = (RadialGradient)this.radialGradientCache.get((long)key);
        if (gradient != null) {
            return gradient;
        } else {
            PointF startPoint = (PointF)this.startPointAnimation.getValue();
            PointF endPoint = (PointF)this.endPointAnimation.getValue();
            PathMorphState pathMorphState = (PathMorphState)this.colorsAnimation.getValue();
            int[] colors = pathMorphState.colors();
            float[] positions = pathMorphState.getValues();
            // The start point becomes the circle's center, and the end point serves only to set
            // the radius.
            int x0 = (int)((float)this.gradientBounds.width() / 2.0F + this.gradientBounds.left + startPoint.x);
            int y0 = (int)((float)this.gradientBounds.height() / 2.0F + this.gradientBounds.top + startPoint.y);
            int x1 = (int)((float)this.gradientBounds.width() / 2.0F + this.gradientBounds.left + endPoint.x);
            int y1 = (int)((float)this.gradientBounds.height() / 2.0F + this.gradientBounds.top + endPoint.y);
            // The radius is the distance between the two truncated points; for example, (110,100)
            // to (140,140) gives 50.
            float r = (float)Math.hypot((double)(x1 - x0), (double)(y1 - y0));
            gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
            this.radialGradientCache.put((long)key, gradient);
            return gradient;
        }
    }

    // Buckets the animation progress so gradients can be reused from the caches
    public final int getCacheKey() {
        // Each animation's progress is scaled by cacheSteps and rounded; for example, 0.5 with 100
        // steps gives 50.
        int startPointProgress = Math.round(this.startPointAnimation.getProgress() * (float)this.cacheSteps);
        int endPointProgress = Math.round(this.endPointAnimation.getProgress() * (float)this.cacheSteps);
        int colorProgress = Math.round(this.colorsAnimation.getProgress() * (float)this.cacheSteps);
        int hash = 17;
        // Zero buckets are skipped so they don't collapse the product to zero. With start 50 and
        // the other two at 0, the key is 17*31*50 = 26350.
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

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Bounds must be refreshed before a shader is chosen, because both create methods read
        // gradientBounds.
        this.getBounds(this.gradientBounds, parentMatrix);
        if (this.gradientType == GradientType.LINEAR) {
            this.paint.setShader(this.createLinearGradient());
        } else {
            this.paint.setShader(this.createRadialGradient());
        }

        // The parent draw uses paint, which now carries the chosen gradient shader.
        super.draw(canvas, parentMatrix, parentAlpha);
    }
}

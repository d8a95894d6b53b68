/*
 * Draws a layer as a solid-colour rectangle of the layer's width and height, mapped through the
 * parent matrix into a path. Its alpha is built from the colour, the layer opacity and the parent
 * alpha, and an optional value callback can supply a colour filter.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

// 以纯色填充图层的矩形区域
public class RectangleFillContent extends BaseLayer {

    public final Layer layer;
    public final RectF rect = new RectF();
    public final Paint paint = new Paint();
    public final float[] corners = new float[8];
    public final Path path = new Path();

    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public RectangleFillContent(LottieDrawable lottieDrawable, Layer layer) {
        super(lottieDrawable, layer);
        this.layer = layer;
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(layer.getSolidColor());
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = Color.alpha(layer.getSolidColor());
        // A fully transparent colour skips drawing regardless of opacity.
        if (alpha == 0) {
            return;
        }
        // Opacity runs from 0 to 100. Colour alpha 255, opacity 50 and parentAlpha 255 give 0.5,
        // so finalAlpha is (int) 127.5 = 127.
        float opacity = alpha / 255f * transform.getOpacity().getValue() / 100f;
        int finalAlpha = (int) (parentAlpha / 255f * opacity * 255f);
        paint.setAlpha(finalAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        if (finalAlpha > 0) {
            corners[0] = 0;
            corners[1] = 0;
            corners[2] = layer.getWidth();
            corners[3] = 0;
            corners[4] = layer.getWidth();
            corners[5] = layer.getHeight();
            corners[6] = 0;
            corners[7] = layer.getHeight();
            // Mapping the four corners rather than the rect keeps rotation and skew, which mapRect
            // would flatten into an axis-aligned box.
            parentMatrix.mapPoints(corners);
            path.reset();
            path.moveTo(corners[0], corners[1]);
            path.lineTo(corners[2], corners[3]);
            path.lineTo(corners[4], corners[5]);
            path.lineTo(corners[6], corners[7]);
            path.lineTo(corners[0], corners[1]);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        super.addValueCallback(property, callback);
        // The property is matched by identity, and a null callback removes the filter animation.
        if (property == ConstantPool.EMPTY_COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // Whatever super writes into outBounds is replaced by the layer rect mapped through the
        // inherited boundsMatrix.
        super.getBounds(outBounds, parentMatrix);
        rect.set(0, 0, layer.getWidth(), layer.getHeight());
        boundsMatrix.mapRect(rect);
        outBounds.set(rect);
    }
}

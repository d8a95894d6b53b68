/*
 * Layer that paints one bitmap, fetched from the drawable by the layer model's reference id. draw
 * scales the bitmap by the density from DensityUtils2 and applies the parent alpha and an optional
 * animated color filter. getBounds clips the base bounds to the bitmap size. addValueCallback
 * installs or clears that color filter when the property is ConstantPool.EMPTY_COLOR_FILTER.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class ImageLayer extends BaseLayer {

    /**
     * Flag 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, for smooth scaled drawing.
     */
    public final Paint paint = new Paint(3);
    public final Rect sourceRect = new Rect();
    public final Rect destRect = new Rect();

    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;


    public ImageLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void draw(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = getBitmap();
        // A missing or recycled bitmap is skipped, since drawing a recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        final float density = DensityUtils2.getScale();
        paint.setAlpha(parentAlpha);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // save and restore keep parentMatrix from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(parentMatrix);

        sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The destination is the bitmap size times density; for example, 100x50 at density 2 draws
        // into 200x100, while sourceRect covers the whole bitmap.
        destRect.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));
        canvas.drawBitmap(bitmap, sourceRect, destRect, paint);

        canvas.restore();
    }

    @Nullable
    public final Bitmap getBitmap() {
        String ref = layerModel.getRefId();
        return lottieDrawable.getImageAsset(ref);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        super.addValueCallback(property, callback);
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
        super.getBounds(outBounds, parentMatrix);
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            outBounds.set(
                    outBounds.left,
                    outBounds.top,
                    Math.min(outBounds.right, bitmap.getWidth()),
                    Math.min(outBounds.bottom, bitmap.getHeight())
            );
            boundsMatrix.mapRect(outBounds);
        }
    }
}

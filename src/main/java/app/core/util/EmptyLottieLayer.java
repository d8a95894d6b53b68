/*
 * Layer for a LottieDrawable that renders nothing: drawLayer is empty and getBounds always reports
 * a zero-size rectangle.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class EmptyLottieLayer extends BaseLayer {

    public EmptyLottieLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // The base bounds logic still runs first; its result is then overwritten with all zeros.
        outBounds.set(0f, 0f, 0f, 0f);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }
}

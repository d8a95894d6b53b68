package app.core.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A GradientDrawable with a rectangle punched out of it. draw renders the gradient, then paints
 * cutRect with a DST_OUT paint, which erases the pixels under it. The erase needs an offscreen
 * layer to act on: if the callback is a View, the view gets a hardware layer; otherwise a canvas
 * layer is saved before drawing and restored afterwards. An empty cutRect, as set by clearCutRect,
 * erases nothing.
 */
public class RoundRectCutoutDrawable extends GradientDrawable {
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF cutRect;
    /**
     * Set only by saveCanvasLayer, and read by restoreLayer in the same non-View branch of one
     * draw call.
     */
    public int saveCount;

    public RoundRectCutoutDrawable() {
        initPaint();
        cutRect = new RectF();
    }

    public boolean hasCutRect() {
        return !cutRect.isEmpty();
    }

    public void setCutRect(float left, float top, float right, float bottom) {
        // Invalidates only when a coordinate actually changes, so setting the same rectangle again
        // does not trigger a redraw.
        if (left != cutRect.left || top != cutRect.top || right != cutRect.right || bottom != cutRect.bottom) {
            cutRect.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        prepareLayer(canvas);
        super.draw(canvas);
        canvas.drawRect(cutRect, clearPaint);
        restoreLayer(canvas);
    }

    public void setCutRect(RectF region) {
        setCutRect(region.left, region.top, region.right, region.bottom);
    }

    /**
     * 准备图层
     */
    public final void prepareLayer(@NonNull Canvas canvas) {
        final Callback callback = getCallback();
        if (isHostView(callback)) {
            ((View) callback).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            saveCanvasLayer(canvas);
        }
    }

    /**
     * 恢复图层
     */
    public final void restoreLayer(@NonNull Canvas canvas) {
        final Callback callback = getCallback();
        if (!isHostView(callback)) {
            // Restores exactly the layer saved in prepareLayer, which composites the erased result
            // back onto the canvas.
            canvas.restoreToCount(saveCount);
        }
    }

    public void clearCutRect() {
        setCutRect(0f, 0f, 0f, 0f);
    }

    public final void saveCanvasLayer(@NonNull Canvas canvas) {
        // From Lollipop on, saveLayer is called without flags; older versions pass ALL_SAVE_FLAG
        // to the deprecated overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            saveCount = canvas.saveLayer(0, 0,
                    canvas.getWidth(), canvas.getHeight(), null);
        } else {
            //noinspection deprecation
            saveCount = canvas.saveLayer(0, 0,
                    canvas.getWidth(), canvas.getHeight(),
                    null, Canvas.ALL_SAVE_FLAG);
        }
    }

    public final void initPaint() {
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setColor(Color.WHITE);
        // With DST_OUT only the paint's alpha counts: opaque white fully clears the destination
        // under cutRect.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public final boolean isHostView(Callback callback) {
        return callback instanceof View;
    }
}

/*
 * Wraps Canvas.saveLayerAlpha so callers use one argument set: above API level 21 it calls the
 * flagless overload, otherwise it passes ALL_SAVE_FLAG explicitly.
 */
package app.core.util;

import android.graphics.Canvas;
import android.os.Build;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}

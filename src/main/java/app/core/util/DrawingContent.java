/*
 * Paints onto a Canvas under the parent's matrix and alpha, and writes its extent into a RectF the
 * caller supplies.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** Content that draws itself. */
public interface DrawingContent extends TreeNode {
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix);
}

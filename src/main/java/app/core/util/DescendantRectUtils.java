/*
 * Computes where a descendant view's bounds fall in an ancestor ViewGroup's coordinates.
 * getDescendantRect starts from the descendant's own size, and transformRect builds the matrix
 * through prepareMatrix, maps the rect and rounds it back to ints. One Matrix and one RectF are
 * cached per thread, so repeated calls do not allocate.
 */
package app.core.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DescendantRectUtils {
    public static final ThreadLocal<Matrix>   matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectCache   = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        transformRect(parent, descendant, out);
    }

    // Maps the rect from the child's coordinates into the parent's coordinates.
    public static void transformRect(ViewGroup parent, View child, Rect rect) {
        ThreadLocal<Matrix> matrixLocal = matrixCache;
        Matrix matrix = matrixLocal.get();
        if (matrix == null) {
            Matrix newMatrix = new Matrix();
            matrix = newMatrix;
            matrixLocal.set(newMatrix);
        } else {
            // A cached matrix must be reset, because prepareMatrix only pre-multiplies onto
            // whatever it already holds.
            matrix.reset();
        }
        prepareMatrix(parent, child, matrix);
        ThreadLocal<RectF> rectLocal = rectCache;
        RectF rectF = rectLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectLocal.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest pixel, so 10.6
        // becomes 11 and 10.4 becomes 10.
        rect.set((int) (rectF.left + 0.5F), (int) (rectF.top + 0.5F), (int) (rectF.right + 0.5F), (int) (rectF.bottom + 0.5F));
    }

    /**
     * Recurses up to the ancestor's direct child first, so each level then pre-applies its
     * parent's negative scroll, its own left/top offset and its own transform. If the ancestor is
     * never met, the walk stops at the first parent that is not a View.
     */
    public static void prepareMatrix(ViewParent ancestor, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != ancestor) {
            View parentView = (View) parent;
            prepareMatrix(ancestor, parentView, matrix);
            matrix.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
        }
        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}

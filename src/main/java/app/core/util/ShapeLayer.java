/*
 * A layer that wraps its model's name and shapes in one ShapeGroup inside a ContentGroup. Drawing,
 * bounds and key-path lookup all pass to that group.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** A layer of shapes: its shape models drawn as one group. */
public class ShapeLayer extends BaseLayer {
    public final ContentGroup contentGroup;

    public ShapeLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        contentGroup = new ContentGroup(lottieDrawable, this, new ShapeGroup(layerModel.getName(), layerModel.getShapes()));
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contentGroup.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // The group's bounds are taken against the inherited boundsMatrix rather than
        // parentMatrix, after the base step has run.
        super.getBounds(outBounds, parentMatrix);
        contentGroup.getBounds(outBounds, boundsMatrix);
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Only contents that implement KeyPathElement take part in key-path resolution; the others
        // are skipped.
        for (TreeNode content : contentGroup.contents) {
            if (content instanceof KeyPathElement) {
                ((KeyPathElement) content).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
            }
        }
    }
}

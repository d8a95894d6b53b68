/*
 * Builds the layer matching a model's type, then steps its transform, matte and registered
 * animations together through setProgress, and redraws the owning drawable whenever any of them
 * reports a change. Drawing folds the parent chain's transforms and the opacity into the matrix
 * and alpha handed to drawLayer, which subclasses fill in. Key paths match the layer by name and
 * recurse into children through resolveChildKeyPath.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawn layer: its transform, its animations stepped by the composition's progress, its parent
 * (whose transform it is drawn inside) and its matte.
 */
public abstract class BaseLayer implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {

    @Nullable
    public static BaseLayer forModel(Layer layerModel, LottieDrawable drawable, Composition composition) {
        // Picks the layer class by model type; a precomp gets the composition's layers for its ref
        // id, and any other type records a warning holding the type and yields null, so callers
        // must skip null.
        switch (layerModel.getType()) {
            case PRECOMP:
                return new LayerGroup(drawable, layerModel, composition.getPrecompLayers(layerModel.getRefId()), composition);
            case SOLID:
                return new RectangleFillContent(drawable, layerModel);
            case IMAGE:
                return new ImageLayer(drawable, layerModel);
            case NULL:
                return new EmptyLottieLayer(drawable, layerModel);
            case SHAPE:
                return new ShapeLayer(drawable, layerModel);
            case TEXT:
                return new TextLayerRenderer(drawable, layerModel);
            default:
                composition.addWarning(String.valueOf(layerModel.getType()));
                return null;
        }
    }

    public final LottieDrawable lottieDrawable;
    public final Layer layerModel;
    public final TransformAnimation transform;
    public final Matrix matrix = new Matrix();
    public final Matrix boundsMatrix = new Matrix();
    /**
     * Filled by addAnimation, including by contents such as strokes, so one setProgress call here
     * steps them all.
     */
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
    @Nullable
    public BaseLayer matteLayer;
    @Nullable
    public BaseLayer parentLayer;

    public BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
        this.transform = layerModel.getTransform().createBuilder();
        // Registering as listener makes transform changes invalidate the drawable through
        // onValueChanged.
        this.transform.addListener2(this);
    }

    public Layer getLayerModel() {
        return layerModel;
    }

    public void setMatteLayer(@Nullable BaseLayer matteLayer) {
        this.matteLayer = matteLayer;
    }

    public void setParentLayer(@Nullable BaseLayer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public void addAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    public void setProgress(float progress) {
        transform.setProgress(progress);
        if (matteLayer != null) {
            matteLayer.setProgress(progress);
        }
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    /** The transform of this layer and its parents, applied to {@code parentMatrix}. */
    public Matrix layerMatrix(Matrix parentMatrix) {
        matrix.set(parentMatrix);
        List<BaseLayer> parents = new ArrayList<>();
        // Walks up from the direct parent, inserting each at the front, so the list runs from the
        // root down.
        for (BaseLayer p = parentLayer; p != null; p = p.parentLayer) {
            parents.add(0, p);
        }
        for (BaseLayer p : parents) {
            matrix.preConcat(p.transform.getMatrix());
        }
        // Preconcatenating in that order yields parentMatrix × root × … × direct parent × own
        // transform; the shared matrix field is returned, so the next call overwrites it.
        matrix.preConcat(transform.getMatrix());
        return matrix;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Integer opacity = transform.getOpacity().getValue();
        // A missing opacity counts as 100; e.g. parentAlpha 200 and opacity 50 give 200/255 ×
        // 50/100 × 255 = 100.
        int alpha = (int) (parentAlpha / 255f * (opacity == null ? 100 : opacity) / 100f * 255);
        drawLayer(canvas, layerMatrix(parentMatrix), alpha);
    }

    /** Draws the layer's own content inside its transform. */
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    @CallSuper
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        outBounds.set(0, 0, 0, 0);
        // Subclasses must call this (CallSuper): it empties outBounds and keeps a copy of the full
        // layer matrix in boundsMatrix, since the matrix field itself is overwritten by later
        // calls.
        boundsMatrix.set(layerMatrix(parentMatrix));
    }

    @Override
    public String getName() {
        return layerModel.getName();
    }

    @Override
    public void merge(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter) {
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // A name that does not match the key path at this depth stops the search for this layer
        // and its children.
        if (!keyPath.matchesSegmentAt(getName(), depth)) {
            return;
        }
        KeyPath path = currentPartialKeyPath.appendSegment(getName());
        accumulator.add(path.withChild(this));
        resolveChildKeyPath(keyPath, depth + 1, accumulator, path);
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        transform.setValueCallback(property, callback);
    }
}

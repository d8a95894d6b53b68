/*
 * Builds a group layer from a list of layer models and passes drawing, progress, key-path lookup
 * and bounds on to its children. The constructor creates each layer through BaseLayer.forModel,
 * pairs matted layers with their mattes, and links parents by id once all layers exist. drawLayer
 * clips to the precomp size and draws the children. setProgress can remap time through
 * progressAnimation and then applies time stretch and start frame before passing the value to each
 * child.
 */
package app.core.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层分组。
 */
public class LayerGroup extends BaseLayer {
    /**
     * The constructor walks the models backwards and inserts at index 0, so children keep model
     * order; layers that serve as mattes are attached to their owner instead of being listed here.
     */
    public final List<BaseLayer> children = new ArrayList<>();
    public final RectF tempBounds = new RectF();
    public final RectF clipBounds = new RectF();
    @Nullable
    public BaseKeyframeAnimation<Float, Float> progressAnimation;

    public LayerGroup(LottieDrawable lottieDrawable, Layer model, List<Layer> layerModels, Composition composition) {
        super(lottieDrawable, model);

        FloatKeyframes timeRemap = model.getTimeRemapping();
        if (timeRemap != null) {
            progressAnimation = timeRemap.createAnimation();
            addAnimation(progressAnimation);
            progressAnimation.addListener(this);
        } else {
            progressAnimation = null;
        }

        LongSparseArray<BaseLayer> layerInfo = new LongSparseArray<>(composition.getLayers().size());
        BaseLayer previous = null;

        // 逆序遍历图层
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            Layer layer = layerModels.get(i);
            BaseLayer bl = BaseLayer.forModel(layer, lottieDrawable, composition);
            if (bl == null) {
                continue;
            }
            
            layerInfo.put(bl.getLayerModel().getId(), bl);
            
            // The layer reached right after one with MATTE_A or MATTE_B becomes that layer's matte
            // and is not added to children. For example, with models [M, A] where A has MATTE_A, A
            // is listed first and M then becomes A's matte.
            if (previous != null) {
                previous.setMatteLayer(bl);
                previous = null;
            } else {
                children.add(0, bl);
                switch (layer.getMatteType()) {
                    case MATTE_A:
                    case MATTE_B:
                        previous = bl;
                        break;
                    default:
                        break;
                }
            }
        }

        // 处理父子关系
        for (int i = 0; i < layerInfo.size(); i++) {
            long key = layerInfo.keyAt(i);
            BaseLayer layerView = layerInfo.get(key);
            if (layerView != null) {
                long parentId = layerView.getLayerModel().getParentId();
                BaseLayer parentLayer = layerInfo.get(parentId);
                if (parentLayer != null) {
                    layerView.setParentLayer(parentLayer);
                }
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int i) {
        L.beginSection(StringDecoder.decode(""));
        canvas.save();
        
        // The clip is the precomp size mapped through parentMatrix into canvas space; an empty
        // result skips clipping.
        clipBounds.set(0.0F, 0.0F, layerModel.getPreCompWidth(), layerModel.getPreCompHeight());
        parentMatrix.mapRect(clipBounds);
        
        // Walks children from last to first, so index 0 is drawn last and ends up on top.
        for (int index = this.children.size() - 1; index >= 0; index--) {
            boolean shouldDraw;
            if (!this.clipBounds.isEmpty()) {
                shouldDraw = canvas.clipRect(this.clipBounds);
            } else {
                shouldDraw = true;
            }
            if (shouldDraw) {
                BaseLayer child = this.children.get(index);
                child.draw(canvas, parentMatrix, i);
            }
        }
        
        canvas.restore();
        L.endSection(StringDecoder.decode(""));
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int i, List<KeyPath> list, KeyPath currentKeyPath) {
        for (int index = 0; index < this.children.size(); index++) {
            BaseLayer child = this.children.get(index);
            child.resolveKeyPath(keyPath, i, list, currentKeyPath);
        }
    }

    @Override
    public <T> void addValueCallback(T t, @Nullable AnimatedValue<T> animatedValue) {
        super.addValueCallback(t, animatedValue);
        // A null callback drops the progress override, and setProgress goes back to using its
        // argument.
        if (t == ConstantPool.FLOAT_THIRTEEN) {
            if (animatedValue == null) {
                this.progressAnimation = null;
            } else {
                this.progressAnimation = new ValueCallbackKeyframeAnimation<>(animatedValue);
                addAnimation(this.progressAnimation);
            }
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        super.setProgress(progress);
        if (this.progressAnimation != null) {
            float duration = lottieDrawable.getComposition().getDuration();
            // The animated value is multiplied by 1000, truncated to a whole number and divided by
            // the composition duration: a value of 1.5 with a duration of 3000 gives 1500 / 3000 =
            // 0.5.
            progress = (long) (this.progressAnimation.getValue().floatValue() * 1000.0f) / duration;
        }
        // A zero stretch is skipped so there is no division by zero; a stretch of 2 halves the
        // progress.
        if (this.layerModel.getTimeStretch() != 0.0f) {
            progress /= this.layerModel.getTimeStretch();
        }
        // Children get progress shifted by the start frame: 0.5 with a start frame of 0.1 gives
        // 0.4.
        float localProgress = progress - this.layerModel.getStartFrame();
        for (int i = this.children.size() - 1; i >= 0; i--) {
            BaseLayer child = this.children.get(i);
            child.setProgress(localProgress);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // Cleared once before the loop. Each child writes its bounds into it, and these are
        // unioned into outBounds; if outBounds is empty, the child's bounds simply replace it.
        this.tempBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int i = this.children.size() - 1; i >= 0; i--) {
            BaseLayer child = this.children.get(i);
            child.getBounds(this.tempBounds, this.boundsMatrix);
            if (outBounds.isEmpty()) {
                outBounds.set(this.tempBounds);
            } else {
                outBounds.set(Math.min(outBounds.left, this.tempBounds.left), Math.min(outBounds.top, this.tempBounds.top), Math.max(outBounds.right, this.tempBounds.right), Math.max(outBounds.bottom, this.tempBounds.bottom));
            }
        }
    }
}

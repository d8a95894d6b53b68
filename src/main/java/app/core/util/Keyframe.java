/*
 * Holds one animation keyframe, made of a start and end value, an optional interpolator and a
 * frame span, and turns that span into a progress range over the owning composition's frames. Both
 * progress values are computed on first use and cached in startProgress and endProgress, with
 * Float.MIN_VALUE marking "not computed yet". The single-value constructor builds a keyframe with
 * no composition, and such a keyframe always reports the full 0 to 1 range.
 */
package app.core.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * A single keyframe.<br>
 * 代表一个关键帧
 *
 * @param <T> 关键帧的值类型
 */
public class Keyframe<T> {
    /**
     * composition主要用来计算keyframe的开端和末端
     */
    @Nullable
    public final Composition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public final T endValue;
    /**
     * 插值器，属性变化的插值
     */
    @Nullable
    public final Interpolator interpolator;

    /**
     * 开始的关键帧
     */
    public final float startFrame;
    /**
     * 结束的关键帧
     */
    @Nullable
    public Float endFrame;


    // 开始和结束的进度：这依赖于帧数和持续时间
    public float startProgress = Float.MIN_VALUE;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one. A computed progress that
     * happens to equal it would therefore be recomputed on every call, while any other value is
     * kept.
     */
    public float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(Composition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame,
                    @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe with equal start and end values and no interpolator, so isLinear() is true.
     * Because composition is null, the progress getters return 0 and 1 whatever the frame fields
     * hold.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        // The range is half-open: a progress equal to the end does not match. At a shared boundary
        // only the later keyframe claims the value.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    @Override
    public String toString() {
        return StringLookup.decode("") + startValue + StringLookup.decode("") + endValue + StringLookup.decode("")
                + startFrame + StringLookup.decode("") + endFrame + StringLookup.decode("") + interpolator + "}";
    }

    // 开始进度
    public float getStartProgress() {
        if (composition == null) {
            return 0;
        } else if (startProgress == Float.MIN_VALUE) {
            // The start frame relative to the composition start, as a fraction of its length. For
            // example, startFrame 30 in a composition starting at 0 with 120 duration frames gives
            // 0.25.
            startProgress =
                    (startFrame - composition.getStartFrame())
                            / composition.getDurationFrames();
        }
        return startProgress;
    }

    // 结束进度
    public float getEndProgress() {
        if (composition == null) {
            return 1;
        } else if (endProgress == Float.MIN_VALUE) {
            // A missing end frame means the keyframe runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // End is start plus the span's share of the duration, so frames 30 to 60 of 120
                // give 0.25 + 0.25 = 0.5. This call also fills the start cache.
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    // 是否线性
    public boolean isLinear() {
        // A null interpolator is what marks a keyframe as linear, and the static constructor
        // always produces one.
        return interpolator == null;
    }

}

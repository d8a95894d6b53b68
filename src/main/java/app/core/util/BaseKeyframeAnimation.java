/*
 * Holds a list of keyframes and a progress clamped to their span; setProgress moves the progress
 * and calls each listener, and getValue finds the keyframe holding the progress, measures how far
 * through it the progress lies, passes that through the keyframe's interpolator and hands both to
 * the subclass's getValue. Listeners only hear of real changes.
 */
package app.core.util;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated value: keyframes over the composition's progress, the current value interpolated
 * between the keyframe around the progress and the next one.
 *
 * @param <K> keyframe value type
 * @param <A> animated value type
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    /**
     * Starts at 0 and changes only through setProgress, so with no keyframes it stays 0.
     */
    public float progress = 0f;
    @Nullable
    public AnimatedValue<A> valueCallback;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * Clamps to the keyframes' span, e.g. keyframes from 0.2 to 0.8 turn 0.9 into 0.8; an
     * unchanged value or an empty list sends no notification.
     */
    public void setProgress(float progress) {
        if (keyframes.isEmpty()) {
            return;
        }
        progress = GeometryUtils.clampFloat(progress, getStartProgress(), getEndProgress());
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    /** The keyframe that holds the current progress, the last one past the end. */
    public Keyframe<K> getCurrentKeyframe() {
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe<K> keyframe = keyframes.get(i);
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        // Reached when no keyframe contains the progress: before the first start the first
        // keyframe is used, otherwise the last; with no keyframes get(0) throws, so callers need
        // at least one.
        return progress < getStartProgress() ? keyframes.get(0) : keyframes.get(keyframes.size() - 1);
    }

    /** How far the progress is through the current keyframe, linearly, from 0 to 1. */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        // A zero or negative span gives 0; e.g. a keyframe from 0.2 to 0.6 at progress 0.3 gives
        // 0.1 / 0.4 = 0.25.
        return span <= 0f ? 0f
                : GeometryUtils.clampFloat((progress - keyframe.getStartProgress()) / span, 0f, 1f);
    }

    /** The current keyframe's progress through its interpolator. */
    public float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        float linear = getLinearCurrentKeyframeProgress();
        // A keyframe without an interpolator moves linearly.
        return keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
    }

    public float getStartProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    public float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public void setValueCallback(@Nullable AnimatedValue<A> valueCallback) {
        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.attachOwner(this);
        }
    }

    /** The value at {@code keyframeProgress} (0 to 1, interpolated) through {@code keyframe}. */
    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}

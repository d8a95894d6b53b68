/*
 * Captures an animator's start delay and duration, both in milliseconds, as an immutable pair.
 */
package app.core.util;

import android.animation.ObjectAnimator;

/**
 * 一个属性动画的时间参数：延迟与时长
 */
public class AnimatorValues {
    public final long startDelay;
    public final long duration;

    public AnimatorValues(long startDelay, long duration) {
        this.startDelay = startDelay;
        this.duration = duration;
    }

    /**
     * The values are read once, so later changes to the animator do not reach the returned object.
     */
    public static AnimatorValues fromAnimator(ObjectAnimator animator) {
        return new AnimatorValues(animator.getStartDelay(), animator.getDuration());
    }

    public long getStartDelay() {
        return startDelay;
    }

    public long getDuration() {
        return duration;
    }
}

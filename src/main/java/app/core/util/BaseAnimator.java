/*
 * Holds animator listeners in two sets of its own instead of the framework's lists, and hands
 * events to them only when a subclass calls the notify methods. Update listeners hear
 * notifyUpdate; the others hear start, repeat, cancel and end, with start and end carrying the
 * reverse flag.
 */
package app.core.util;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A value animator that keeps its own listeners and tells them of the start, updates, repeats, a cancel and the end. */
public abstract class BaseAnimator extends ValueAnimator {
    /**
     * Copy-on-write sets: a listener added twice is held once, and one that removes itself inside
     * a notify loop does not break the loop, since the loop walks a snapshot.
     */
    public final Set<AnimatorUpdateListener> updateListeners = new CopyOnWriteArraySet<>();
    public final Set<AnimatorListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * These overrides do not call super, so the listeners live only here and hear nothing unless a
     * notify method runs.
     */
    @Override
    public void addUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.remove(listener);
    }

    @Override
    public void removeAllUpdateListeners() {
        updateListeners.clear();
    }

    @Override
    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(AnimatorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        listeners.clear();
    }

    public void notifyStart(boolean isReverse) {
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationStart(this, isReverse);
        }
    }

    public void notifyUpdate() {
        for (AnimatorUpdateListener listener : updateListeners) {
            listener.onAnimationUpdate(this);
        }
    }

    public void notifyRepeat() {
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationRepeat(this);
        }
    }

    public void notifyCancel() {
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationCancel(this);
        }
    }

    public void notifyEnd(boolean isReverse) {
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationEnd(this, isReverse);
        }
    }
}

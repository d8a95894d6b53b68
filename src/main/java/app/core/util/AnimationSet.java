/*
 * Chainable animation contract: setters return AnimationSet so calls can chain, and createAnimator
 * yields a ValueAnimator for a position.
 */
package app.core.util;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public interface AnimationSet {
    @NonNull ExpandableView getState();

    AnimationSet setTarget(@NonNull LayoutState view);

    AnimationSet reset();

    AnimationSet setSelected(int position, boolean selected);

    ValueAnimator createAnimator(int position);

    AnimationSet addFrame(@NonNull RefreshHeader refreshHeader, int duration);
}

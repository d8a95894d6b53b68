/*
 * Contract for a swipeable item: it exposes its root and content views, reports whether it is open
 * and swipeable, scrolls to an offset over a duration, creates animator update listeners, and
 * accepts a swipe listener, an enable flag and touch events.
 */
package app.core.util;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeItemHost {
    @NonNull
    View getContentView();

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int offset);

    @NonNull
    View getView();

    boolean isOpen();

    void scrollTo(int offset, int range, int duration);

    void setSwipeListener(ScrollCallback listener);

    void setSwipeEnabled(boolean enabled);

    boolean isSwipeable();

    void bindSwipe(AnimationSet set, View view, View view2);

    void onTouch(MotionEvent event);
}

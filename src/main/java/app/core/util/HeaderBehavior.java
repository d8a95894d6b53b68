/*
 * Lets a CoordinatorLayout child be dragged vertically and flung, turning finger movement into
 * offset changes that subclasses clamp and apply. onInterceptTouchEvent watches a gesture and
 * claims it once vertical travel passes the touch slop. onTouchEvent then turns each move into
 * dragBy and, on release, measures velocity and starts an OverScroller fling that FlingRunnable
 * steps on each animation frame. Both handlers share the pointer id, last y, drag flag and
 * velocity tracker, which are reset on up or cancel.
 */
package app.core.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public abstract class HeaderBehavior<V extends View> extends OffsetBehavior<V> {
    public boolean isBeingDragged;     //是否正在移动View
    /**
     * Id of the pointer that began the gesture; INVALID_POINTER_ID means no pointer is tracked,
     * and intercepted moves are then ignored.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * -1 means not yet read: the slop is loaded lazily on the first touch event, because only the
     * parent supplies a context.
     */
    public int touchSlop = -1;
    public int lastTouchY;
    public OverScroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * The pending fling step, kept so that starting a new fling can cancel the old one.
     */
    public Runnable flingRunnable;

    public HeaderBehavior() {
        super();
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // Once a drag is under way, moves are claimed at once without re-checking the slop.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                isBeingDragged = false;
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Tracking starts only if the subclass allows dragging and the touch lands on the
                // child; otherwise no tracker is started for this gesture.
                if (canDrag(child) && parent.isPointInChildBounds(child, x, y)) {
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    initVelocityTracker();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerId = activePointerId;
                if (pointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }
                int pointerIndex = ev.findPointerIndex(pointerId);
                if (pointerIndex == -1) {
                    break;
                }
                int y = (int) ev.getY(pointerIndex);
                int yDiff = Math.abs(y - lastTouchY);
                // Example: with a slop of 8, a finger 10 pixels from its down point starts the
                // drag and the gesture is intercepted; lastTouchY is reset so later deltas count
                // from here.
                if (yDiff > touchSlop) {
                    isBeingDragged = true;
                    lastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        int activePointerIndex;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Returning false for a down outside the child, or when dragging is not allowed,
                // tells the parent this behavior does not want the gesture.
                if (!parent.isPointInChildBounds(child, x, y) || !canDrag(child)) {
                    return false;
                }
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                initVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }
                int y = (int) ev.getY(activePointerIndex);
                // dy is old y minus new y, so it is positive when the finger moves up.
                int dy = lastTouchY - y;
                // touch有一个移动的最小距离, 当大于最小距离的时候, 开始处理移动事件
                int idle = Math.abs(dy);
                if (!isBeingDragged && idle > touchSlop) {
                    isBeingDragged = true;
                    // The slop is taken off the first delta so the child does not jump by that
                    // distance: with slop 8 and a first upward move of 20, dy becomes 12.
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }
                if (isBeingDragged) {
                    lastTouchY = y;
                    // getMaxDragOffset(child) and 0 are passed as the min and max bounds to the
                    // subclass's clampScroll.
                    dragBy(parent, child, dy, getMaxDragOffset(child), 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give velocity in pixels per second for the tracked pointer;
                    // the fling may range from minus the scroll range up to zero.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yv = velocityTracker.getYVelocity(activePointerId);
                    fling(parent, child, -getScrollRange(child), 0, yv);
                }
            }
            // ACTION_UP has no break and falls through here, so both up and cancel clear the drag
            // state and recycle the tracker.
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return true;
    }

    /**
     * Passes the full int range as bounds, so only the subclass's own clamping limits the offset;
     * each fling step is applied through here.
     */
    public int scrollToOffset(CoordinatorLayout coordinatorLayout, V v, int offset) {
        return clampScroll(coordinatorLayout, v, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public final int dragBy(CoordinatorLayout parent, V v, int dy, int min, int max) {
        // The requested offset is the current top offset minus dy: a top offset of -50 with dy 12
        // asks for -62.
        return clampScroll(parent, v, getTopOffset() - dy, min, max);
    }

    public abstract int clampScroll(CoordinatorLayout parent, V v, int offset, int min, int max);

    /**
     * 标识子View是否可以拖拽移动
     * @param view 子View
     * @return 是否可移动
     */
    public abstract boolean canDrag(V view);
    public abstract int getMaxDragOffset(V view);
    public abstract int getScrollRange(V view);

    /**
     * An existing tracker is kept, so a repeated down within one gesture does not discard
     * collected samples.
     */
    public final void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public final boolean fling(CoordinatorLayout parent, V layout, int minOffset, int maxOffset, float velocityY) {
        // Removes the earlier fling's pending step so it stops driving the shared scroller.
        if (flingRunnable != null) {
            layout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        if (scroller == null) {
            scroller = new OverScroller(layout.getContext());
        }
        // The fling starts from getViewOffset() with x fixed at 0, and the scroller keeps y
        // between minOffset and maxOffset.
        scroller.fling(0, getViewOffset(), 0,
                Math.round(velocityY), 0, 0,
                minOffset, maxOffset);
        // If computeScrollOffset reports nothing left to animate, completion is reported at once
        // and no runnable is posted.
        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(parent, layout);
            ViewCompat.postOnAnimation(layout, flingRunnable);
            return true;
        } else {
            onFlingFinished(parent, layout);
            return false;
        }
    }

    public abstract void onFlingFinished(CoordinatorLayout parent, V layout);
    public abstract int getTopOffset();

    /**
     * Each run advances the scroller, applies its current y through scrollToOffset and reposts
     * itself for the next frame; once the scroller finishes it calls onFlingFinished instead.
     */
    public class FlingRunnable implements Runnable {
        public final CoordinatorLayout layout;
        public final View appBarLayout;

        public FlingRunnable(CoordinatorLayout layout, V appBarLayout) {
            this.layout = layout;
            this.appBarLayout = appBarLayout;
        }

        @Override
        public void run() {
            if (appBarLayout != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    scrollToOffset(
                            layout, (V) appBarLayout, scroller.getCurrY());
                    ViewCompat.postOnAnimation(appBarLayout, this);
                } else {
                    onFlingFinished(layout, (V) appBarLayout);
                }
            }
        }
    }

}

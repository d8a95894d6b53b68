/*
 * Scroll rules for a swipe menu opened from the left edge, where the scroll offset runs from 0
 * down to minus the view width.
 */
package app.core.util;

import android.view.View;
import android.widget.OverScroller;

public class LeftEdgeSwipeHelper extends ScrollHelper {

  public LeftEdgeSwipeHelper(View containingView) {
    super(1, containingView);
  }

  @Override public void fling(OverScroller scroller, int velocityX, int velocityY) {
    scroller.startScroll(-Math.abs(velocityX), 0, Math.abs(velocityX), 0, velocityY);
  }

  public boolean isBeyondThreshold(int currentScrollPosition) {
    // With width 200 and position 1, backPosition is -200.
    int backPosition = -getView().getWidth() * getPosition();
    return currentScrollPosition < backPosition;
  }

  public boolean canScrollBack(int currentScrollPosition) {
    int backPosition = -getView().getWidth() * getPosition();
    // A backPosition of 0, from position 0 or zero width, never allows scrolling back.
    return currentScrollPosition <= backPosition && backPosition != 0;
  }

  @Override public void smoothScroll(OverScroller scroller, int scrollX, int scrollY) {
    scroller.startScroll(Math.abs(scrollX), 0, getView().getWidth() - Math.abs(scrollX), 0, scrollY);
  }

  @Override public ScrollInfo computeScrollInfo(int offsetX, int offsetY) {
    scrollInfo.scrollX = offsetX;
    scrollInfo.scrollY = offsetY;
    scrollInfo.scrollFinished = false;
    // Only an offset of exactly 0 marks the scroll as finished.
    if (offsetX == 0) {
      scrollInfo.scrollFinished = true;
    }
    // Clamps scrollX to the range from -width to 0: with width 200, -250 becomes -200 and 30
    // becomes 0.
    if (scrollInfo.scrollX >= 0) {
      scrollInfo.scrollX = 0;
    }
    if (scrollInfo.scrollX <= -getView().getWidth()) {
      scrollInfo.scrollX = -getView().getWidth();
    }

    return scrollInfo;
  }

  @Override public boolean onScrollRequested(int direction, float softYVelocity) {
    // Compares the vertical velocity against the view width.
    if (softYVelocity > getView().getWidth()) {
      return true;
    }

    return false;
  }
}

/*
 * Abstract base for a scrollable page at a fixed index that holds its view and a reusable
 * ScrollInfo. Subclasses supply fling, smooth scrolling, scroll-info computation and
 * scroll-request handling.
 */
package app.core.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

public abstract class ScrollHelper {
    public static final class ScrollInfo {
        public int scrollX;
        public int scrollY;
        public boolean scrollFinished;
    }

    /**
     * Page index; canScroll multiplies it by the view width to find the page's start offset.
     */
    public int position;

    public View view;

    public ScrollInfo scrollInfo;

    public ScrollHelper(int position, View view) {
        this.position = position;
        this.view = view;

        this.scrollInfo = new ScrollInfo();
    }

    public View getView() {
        return view;
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    public abstract void fling(OverScroller scroller, int velocityX, int velocityY);

    public abstract void smoothScroll(OverScroller scroller, int startX, int dx);

    public abstract ScrollInfo computeScrollInfo(int velocityX, int velocityY);

    public abstract boolean onScrollRequested(int dx, float distance);
    
    public boolean hasChildren() {
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
    }

    public int getPosition() {
        return position;
    }

    public boolean canScroll(int dx) {
        boolean canScroll;
        // Example: width 1080 at position 2 gives startX -2160, so dx 0 returns true. Position 0
        // or a zero width gives startX 0 and returns false, and any nonzero dx also returns false.
        int startX = -getView().getWidth() * getPosition();

        if (dx == 0 && startX != 0) {
            canScroll = true;
        } else {
            canScroll = false;
        }

        return canScroll;
    }
}

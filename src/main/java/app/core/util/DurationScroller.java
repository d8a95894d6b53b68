/*
 * Scroller whose scrolls always last the value of the duration field (1000 ms by default,
 * changeable through setDuration), ignoring any duration the caller passes.
 */
package app.core.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * 可设置时长的滚动器
 */
public class DurationScroller extends Scroller {

    public int duration = 1000;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The parameter shadows the field, so this.duration is needed to pick up the configured
        // value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

}

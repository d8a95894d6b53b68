/*
 * Each listener keeps its own timestamp, unlike ClickGuard's shared one, and forwards a click to
 * onSingleClick only when 500 ms have passed since the last accepted one.
 */
package app.core.util;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through and drops the ones that follow within half a second. */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final long INTERVAL_MS = 500L;

    /**
     * Starts one interval back so the first click passes; elapsedRealtime doesn't jump when the
     * wall clock changes.
     */
    private long lastClickTime = -INTERVAL_MS;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }
}

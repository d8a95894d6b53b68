/*
 * The timestamp is static and shared, so one accepted click anywhere blocks every guarded click
 * for the interval; synchronized keeps two threads from both passing at once.
 */
package app.core.util;

import android.os.SystemClock;

/** Lets one click through and refuses the ones that follow within {@link DebouncedClickListener#INTERVAL_MS}. */
public final class ClickGuard {
    /**
     * Starts one interval in the past so the first call always passes, even when elapsedRealtime
     * is still near zero.
     */
    private static long lastClickTime = -DebouncedClickListener.INTERVAL_MS;

    private ClickGuard() {
    }

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DebouncedClickListener.INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}

/*
 * A singleton that records paused dismiss callbacks in a synchronized set. Pausing adds a callback
 * and resuming removes it; both ignore null.
 */
package app.core.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 提示条自动消失的计时：按住时暂停，松开后恢复
 */
public class SnackbarManager {
    public static final SnackbarManager INSTANCE = new SnackbarManager();
    /**
     * Being a set, pausing the same callback twice keeps one entry, and a single resume clears it.
     */
    public final Set<DismissCallback> paused = Collections.synchronizedSet(new HashSet<>());

    public static SnackbarManager getInstance() {
        return INSTANCE;
    }

    public void pauseTimeout(DismissCallback callback) {
        if (callback != null) {
            paused.add(callback);
        }
    }

    public void resumeTimeout(DismissCallback callback) {
        if (callback != null) {
            paused.remove(callback);
        }
    }

    public interface DismissCallback {
    }
}

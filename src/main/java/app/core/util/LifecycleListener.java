/*
 * Declares start, stop and destroy callbacks, each receiving the LifecycleOwner, on top of the
 * LifecycleObserver marker.
 */
package app.core.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleListener extends LifecycleObserver {
    void onStart(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);
}

/*
 * Hooks matching the Service start and bind callbacks, for passing service lifecycle events on.
 */
package app.core.util;

import android.content.Intent;
import android.os.IBinder;

public interface ServiceCallbacks {
    void onStartCommand(Intent intent, int flags, int startId);

    IBinder onBind(Intent intent);
}

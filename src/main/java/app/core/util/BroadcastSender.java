/*
 * Broadcasts a download task as an intent extra through the app context, but only if its status is
 * -3. A null task throws IllegalArgumentException; any other status throws IllegalStateException.
 */
package app.core.util;

import android.content.Intent;

/**
 * 广播发送器。
 */
public class BroadcastSender {
    public static final String ACTION = StringDecoder.decode("");
    public static final String EXTRA_KEY = StringDecoder.decode("");

    public static void send(DownloadTask task) {
        if (task == null) {
            throw new IllegalArgumentException();
        }
        if (task.getStatus() != -3) {
            throw new IllegalStateException();
        }

        Intent intent = new Intent(ACTION);
        // For this putExtra call to compile, the task must be Parcelable or Serializable.
        intent.putExtra(EXTRA_KEY, task);
        AppContextHolder3.getAppContext().sendBroadcast(intent);
    }
}

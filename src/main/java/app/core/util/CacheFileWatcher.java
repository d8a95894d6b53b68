/*
 * Polls for a marker file in the app cache directory on a background looper and, when the file is
 * present, calls clearAll on the remote notifier and then deletes the file. start3 creates a
 * HandlerThread and posts the first delayed message, and each handleMessage run checks the file
 * and posts the next one, so the check repeats about once a second until stop is called. The File
 * is resolved lazily once and held in a static field shared by every instance.
 */
package app.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;

import java.io.File;

public class CacheFileWatcher implements Handler.Callback {
    public static final String cacheFileName = StringDecoder.decode("");

    public static final Long checkIntervalMs = 1000L;

    /**
     * Set on the first getCacheFile call and reused afterwards by all instances.
     */
    public static File cacheFile;

    public final IRemoteNotifier remote;

    public Handler handler;

    public HandlerThread thread;

    public CacheFileWatcher(IRemoteNotifier notifier) {
        this.remote = notifier;
    }

    public static void deleteCacheFile() {
        File cacheFile = getCacheFile();
        if (cacheFile.exists()) {
            Logger.debug(CacheFileWatcher.class, StringDecoder.decode("") + cacheFile.delete());
        }
    }

    /**
     * Builds the path only on the first call, from the application context's cache directory;
     * later calls return the same File object.
     */
    public static File getCacheFile() {
        if (cacheFile == null) {
            Context context = AppContextUtil.getAppContext();
            cacheFile = new File(context.getCacheDir() + File.separator + cacheFileName);
        }
        return cacheFile;
    }

    public static boolean cacheFileExists() {
        return getCacheFile().exists();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (cacheFileExists()) {
            try {
                this.remote.clearAll();
            } catch (RemoteException e) {
                Logger.error(this, e, StringDecoder.decode(""));
            } finally {
                // Deleting in finally removes the marker even when clearAll throws
                // RemoteException, so one marker does not trigger a clear on every later tick.
                deleteCacheFile();
            }
        }
        // Posting the next poll here is what keeps the loop running, and it happens whether or not
        // the file was found.
        handler.sendEmptyMessageDelayed(0, checkIntervalMs);

        return true;
    }

    /**
     * Must run before stop, which dereferences handler and thread; both stay null until this
     * method runs. A second call replaces both fields and leaves the earlier thread running.
     */
    public void start3() {
        this.thread = new HandlerThread(StringDecoder.decode(""));
        this.thread.start();
        handler = new Handler(this.thread.getLooper(), this);
        handler.sendEmptyMessageDelayed(0, checkIntervalMs);
    }

    /**
     * Quitting the looper discards any message a handleMessage run in progress posts after
     * removeMessages.
     */
    public void stop() {
        handler.removeMessages(0);
        thread.quit();
    }
}

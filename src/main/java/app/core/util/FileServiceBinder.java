/*
 * Binder returned from the download service's onBind; it forwards each remote call to
 * DownloadManager and sends events back to registered callbacks. The constructor registers it as
 * the EventDispatcher listener, so each onEvent is rebroadcast to every IResultCallback.
 * Foreground calls go through a weak reference to the service and do nothing once it is gone.
 */
package app.core.util;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.ref.WeakReference;

public class FileServiceBinder extends IRemoteNotifier.Stub implements EventDispatcher.Listener, ServiceCallbacks {
    public final WeakReference<FileDownloadService> serviceRef;
    public final DownloadManager taskManager;

    /**
     * RemoteCallbackList drops callbacks whose process has died and requires each beginBroadcast
     * to be paired with finishBroadcast.
     */
    public final RemoteCallbackList<IResultCallback> callbacks = new RemoteCallbackList<>();

    public FileServiceBinder(WeakReference<FileDownloadService> serviceWR, DownloadManager taskManager) {
        this.serviceRef = serviceWR;
        this.taskManager = taskManager;
        EventDispatcher.getInstance().setListener(this);
    }

    /**
     * Synchronized because broadcasts on one RemoteCallbackList must not overlap. It returns the
     * registered count even when dispatch stopped early.
     */
    public final synchronized int broadcastEvent(ResultStatus resultStatus) {
        int callbackCount = callbacks.beginBroadcast();

        // the first failing callback stops the broadcast
        try {

            for (int i = 0; i < callbackCount; i++) {
                callbacks.getBroadcastItem(i).dispatch(resultStatus);
            }

        } catch (RemoteException e) {
            Logger.error(this, e, StringLookup.decode(""));
        } finally {
            // finishBroadcast must follow every beginBroadcast, or the next beginBroadcast throws
            // IllegalStateException.
            callbacks.finishBroadcast();
        }

        return callbackCount;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this;
    }

    @Override
    public boolean isConnected() throws RemoteException {
        // Reports the manager's idle state as the result.
        return taskManager.isIdle();
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
    }

    @Override
    public void resetState() throws RemoteException {
        taskManager.pauseAll();
    }

    @Override
    public boolean isGranted(int downloadId) throws RemoteException {
        // Returns the result of pausing this download in the manager.
        return taskManager.pause(downloadId);
    }

    @Override
    public boolean isRunning(int downloadId) throws RemoteException {
        return taskManager.hasTask(downloadId);
    }

    @Override
    public boolean isSilenced(int downloadId) throws RemoteException {
        // Returns the result of clearing this download's stored task data.
        return taskManager.clearTaskData(downloadId);
    }

    @Override
    public boolean isPackageAllowed(String url, String path) throws RemoteException {
        return taskManager.isDownloading(url, path);
    }

    @Override
    public long getLastTime(int downloadId) throws RemoteException {
        // Returns the file size the manager reports for this id.
        return taskManager.getFileSize(downloadId);
    }

    @Override
    public void clearAll() throws RemoteException {
        taskManager.clearAllTaskData();
    }

    @Override
    public long getDuration(int downloadId) throws RemoteException {
        // Returns the manager's current offset for this task.
        return taskManager.getTaskOffset(downloadId);
    }

    @Override
    public void addListener(IResultCallback cb) throws RemoteException {
        callbacks.register(cb);
    }

    @Override
    public void setListenerEnabled(boolean allow) throws RemoteException {
        if (serviceRef != null && serviceRef.get() != null) {
            // Per Service.stopForeground, true also removes the foreground notification.
            serviceRef.get().stopForeground(allow);
        }
    }

    @Override
    public byte getStatus(int id) throws RemoteException {
        return taskManager.getStatus(id);
    }

    @Override
    public void postNotification(int downloadId, Notification notification) throws RemoteException {
        if (serviceRef != null && serviceRef.get() != null) {
            // The download id doubles as the foreground notification id.
            serviceRef.get().startForeground(downloadId, notification);
        }
    }

    @Override
    public void updateConfig(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload, ParcelableStringListMap header, boolean wifiRequired) throws RemoteException {
        // Passes every setting unchanged to addTask.
        taskManager.addTask(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinInterval, autoRetryTimes, forceReDownload, header, wifiRequired);
    }

    @Override
    public void removeListener(IResultCallback cb) throws RemoteException {
        callbacks.unregister(cb);
    }

    @Override
    public void onEvent(ResultStatus resultStatus) {
        broadcastEvent(resultStatus);
    }
}

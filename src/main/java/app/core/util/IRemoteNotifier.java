/*
 * Declares, as a Binder interface, the calls a download service answers: state queries per
 * download id, listener registration, a foreground notification and per-task configuration. Stub
 * registers itself under DESCRIPTOR in its constructor. asInterface only resolves that
 * same-process object through queryLocalInterface, so a binder from another process gives null
 * instead of a proxy.
 */
package app.core.util;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 下载服务的接口：启动、暂停、查询与清理任务，登记状态回调，前台通知
 */
public interface IRemoteNotifier extends IInterface {
    boolean isConnected() throws RemoteException;

    void resetState() throws RemoteException;

    boolean isGranted(int downloadId) throws RemoteException;

    boolean isRunning(int downloadId) throws RemoteException;

    boolean isSilenced(int downloadId) throws RemoteException;

    boolean isPackageAllowed(String url, String path) throws RemoteException;

    long getLastTime(int downloadId) throws RemoteException;

    void clearAll() throws RemoteException;

    long getDuration(int downloadId) throws RemoteException;

    void addListener(IResultCallback callback) throws RemoteException;

    void setListenerEnabled(boolean removeNotification) throws RemoteException;

    byte getStatus(int downloadId) throws RemoteException;

    void postNotification(int downloadId, Notification notification) throws RemoteException;

    void updateConfig(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinInterval,
                      int autoRetryTimes, boolean forceReDownload, ParcelableStringListMap header, boolean wifiRequired) throws RemoteException;

    void removeListener(IResultCallback callback) throws RemoteException;

    /** 本进程内的服务实现；跨进程的代理不提供（服务与界面同进程运行） */
    abstract class Stub extends Binder implements IRemoteNotifier {
        /**
         * The interface's own class name serves as the descriptor, so only a Stub of this
         * interface matches it.
         */
        public static final String DESCRIPTOR = IRemoteNotifier.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteNotifier asInterface(IBinder binder) {
            // queryLocalInterface gives null when the binder holds no local object under
            // DESCRIPTOR; otherwise the cast expects that object to implement IRemoteNotifier.
            return binder == null ? null : (IRemoteNotifier) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

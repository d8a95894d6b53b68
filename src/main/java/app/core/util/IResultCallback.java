/*
 * A Binder callback through which the download service passes ResultStatus snapshots. Stub
 * attaches itself under its class name, and asInterface only resolves an object that lives in this
 * process, returning null for any other binder.
 */
package app.core.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 下载服务向界面进程回传状态快照的回调接口
 */
public interface IResultCallback extends IInterface {
    void dispatch(ResultStatus status) throws RemoteException;

    /** 本进程内的回调实现；跨进程的代理不提供（服务与界面同进程运行） */
    abstract class Stub extends Binder implements IResultCallback {
        public static final String DESCRIPTOR = IResultCallback.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultCallback asInterface(IBinder binder) {
            return binder == null ? null : (IResultCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

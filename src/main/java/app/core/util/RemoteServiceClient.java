/*
 * bind asks the system to create and connect to serviceClass. When it connects, the subclass turns
 * the binder into INTERFACE, and the callback stub made at construction is registered with it. On
 * disconnect the stored service is cleared first, and then the same stub is unregistered from the
 * old one. Subclasses supply the conversion, the stub and the register and unregister calls.
 */
package app.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 绑定下载服务的客户端：连上后登记状态回调，断开时注销
 */
public abstract class RemoteServiceClient<CALLBACK extends Binder, INTERFACE extends IInterface> implements ServiceConnection {
    public final Class<?> serviceClass;
    public final CALLBACK callback;
    public volatile INTERFACE service;

    public RemoteServiceClient(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
        // createStub runs from this constructor before the subclass's own field initializers have
        // run, so it must not rely on them.
        this.callback = createStub();
    }

    public abstract INTERFACE asInterface(IBinder binder);

    public abstract CALLBACK createStub();

    public abstract void registerCallback(INTERFACE service, CALLBACK callback) throws RemoteException;

    public abstract void unregisterCallback(INTERFACE service, CALLBACK callback) throws RemoteException;

    public void bind(Context context) {
        context.bindService(new Intent(context, serviceClass), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = asInterface(binder);
        try {
            registerCallback(service, callback);
        } catch (RemoteException e) {
            Logger.error(this, e, StringLookup.decode(""));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        INTERFACE old = service;
        service = null;
        try {
            if (old != null) {
                unregisterCallback(old, callback);
            }
        } catch (RemoteException e) {
            Logger.error(this, e, StringLookup.decode(""));
        }
    }
}

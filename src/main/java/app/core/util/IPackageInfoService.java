/*
 * Binder interface with a single call, getToken, which returns a string. ServiceStub.asInterface
 * hands back the in-process implementation when one exists. Otherwise it wraps the binder in
 * ServiceProxy, which marshals the call into Parcels and sends it as transaction code 1.
 */
package app.core.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageInfoService extends IInterface {
    String getToken() throws RemoteException;

    public static abstract class ServiceStub extends Binder implements IPackageInfoService {
        public static final String DESCRIPTOR = StringLookup.decode("");

        public static IPackageInfoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Only a local object registered under DESCRIPTOR skips marshalling; every other
            // binder gets a new proxy on each call.
            if (iin == null || !(iin instanceof IPackageInfoService)) {
                return new ServiceProxy(obj);
            }
            return (IPackageInfoService) iin;
        }

        public static class ServiceProxy implements IPackageInfoService {
            public IBinder remote;

            public ServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public String getToken() throws RemoteException {
                String _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringLookup.decode(""));
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception that the remote side wrote into the reply, before the
                    // result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}

/*
 * A Binder interface with one call, request, which sends a package name, a signature hash and a
 * key and receives a string. asInterface returns a local implementation when there is one;
 * otherwise it wraps the binder in Proxy. Proxy writes the interface token and the three strings,
 * runs transaction 1 and reads the reply.
 */
package app.core.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of a brand's id service that answers a package, its signature hash and a key.
 */
public interface IRemoteService extends IInterface {
    String request(String packageName, String signatureHash, String key) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        /**
         * Used both by writeInterfaceToken and by queryLocalInterface, so it has to match the
         * descriptor that the service side checks.
         */
        public static final String DESCRIPTOR = StringLookup.decode("");
        public static final int TRANSACTION_REQUEST = 1;

        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check rejects a local object that is registered under the same
            // descriptor but has a different type.
            if (local instanceof IRemoteService) {
                return (IRemoteService) local;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IRemoteService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String request(String packageName, String signatureHash, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signatureHash);
                    data.writeString(key);
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // service replies.
                    remote.transact(TRANSACTION_REQUEST, data, reply, 0);
                    // If the service wrote an exception into the reply, it is rethrown here,
                    // before any string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Binder client side of the id service. asInterface turns an IBinder into a RemoteIdService: the
 * object itself when it lives in this process, otherwise a Proxy that marshals each call. The
 * Proxy writes the descriptor token and a transaction code, waits for the reply and reads the
 * result from it.
 */
package app.core.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of a brand's advertising-id service: whether it is ready, and the id.
 */
public interface RemoteIdService extends IInterface {
    String getLabel() throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements RemoteIdService {
        public static final String DESCRIPTOR = StringLookup.decode("");
        /**
         * The receiving side dispatches on these codes, so changing one breaks the match with the
         * service.
         */
        public static final int TRANSACTION_GET_LABEL = 1;
        public static final int TRANSACTION_IS_READY = 2;

        public static RemoteIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the stub itself when the binder lives in this process,
            // so such calls skip parceling entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteIdService) {
                return (RemoteIdService) local;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements RemoteIdService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getLabel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: it blocks until the service replies.
                    remote.transact(TRANSACTION_GET_LABEL, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, before any result is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_IS_READY, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value means ready.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

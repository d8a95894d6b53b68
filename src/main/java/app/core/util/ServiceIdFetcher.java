/*
 * Reads an id string from a bound service over a raw Binder call. provideId binds with an intent
 * whose action and package come from StringLookup, then waits up to five seconds in BinderWaiter
 * for the IBinder that onServiceConnected queues. ServiceProxy then sends transaction 1 with an
 * interface token and reads a string reply. The connection is unbound in finally, and a failed
 * bind, a timeout or any exception yields null.
 */
package app.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ServiceIdFetcher implements DeviceIdProvider {
    static {
        // Decoded at class load; the result is not used.
        StringLookup.decode("");
    }

    @Override
    public String provideId(Context context) {
        BinderWaiter connection = new BinderWaiter();
        final Intent intent = new Intent(StringLookup.decode(""));
        intent.setPackage(StringLookup.decode(""));
        // Connection callbacks arrive on the main thread, so calling this on the main thread
        // leaves the wait to run until its timeout.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // A timed-out wait gives a null binder; the exception that transact then raises is
                // caught below, and null is returned.
                ServiceProxy iService = new ServiceProxy(connection.takeBinder());
                return iService.queryString();
            } catch (Exception e) {
            } finally {
                context.unbindService(connection);
            }
        }
        return null;
    }

    public static final class BinderWaiter implements ServiceConnection {
        public BinderWaiter() {}

        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();
        public boolean bound = false;

        /**
         * Single use: a second call throws IllegalStateException, and poll returns null if no
         * binder arrives within five seconds.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (bound) {
                throw new IllegalStateException();
            }

            bound = true;
            return binderQueue.poll(5, TimeUnit.SECONDS);
        }

        @Override public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue is unbounded, so put does not block; an interrupt here drops the
                // binder.
                binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override public void onServiceDisconnected(ComponentName name) {}
    }

    public static final class ServiceProxy implements IInterface {
        public IBinder remote;

        public ServiceProxy(IBinder iBinder) {
            remote = iBinder;
        }

        @Override public IBinder asBinder() {
            return remote;
        }

        public String queryString() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringLookup.decode(""));
                // Flag 0 makes a synchronous call. readException rethrows any exception the
                // service wrote before the string is read.
                remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}

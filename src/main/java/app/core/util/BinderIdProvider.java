/*
 * Obtains an identifier string by binding to another service and calling getToken on the binder it
 * hands back. provideId builds an explicit intent and binds with a BinderConnection. It then waits
 * up to five seconds for the binder and unbinds afterwards. A refused bind, a timeout or any
 * exception ends in null rather than an error.
 */
package app.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BinderIdProvider implements DeviceIdProvider {

    /**
     * One-shot bridge from the asynchronous bind callback to a blocking caller: onServiceConnected
     * queues the binder, and awaitBinder takes it.
     */
    public static final class BinderConnection implements ServiceConnection {

        public boolean bound = false;
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        public BinderConnection() {
        }

        /**
         * May be called once per connection, and a second call throws. It returns null if no
         * binder arrives within five seconds. Android delivers onServiceConnected on the main
         * thread, so the wait can only succeed when the caller is on another thread.
         */
        public IBinder awaitBinder() throws InterruptedException {
            if (bound) {
                throw new IllegalStateException();
            }
            bound = true;
            return binderQueue.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    public String provideId(final Context context) {
        BinderConnection binderConnection = new BinderConnection();
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
        // When bindService returns false no connection exists, so nothing is unbound and null is
        // returned.
        if (context.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE)) {//绑定服务
            String returnValue = null;
            try {
                // After a timeout, null is passed to asInterface; any exception from here on is
                // swallowed and the method returns null.
                returnValue = IPackageInfoService.ServiceStub.asInterface(binderConnection.awaitBinder()).getToken();
            } catch (Exception e) {
            } finally {
                // Runs on success, timeout and exception alike, releasing the binding made above.
                context.unbindService(binderConnection);
            }
            return returnValue;
        }
        return null;
    }
}

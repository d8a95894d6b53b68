/*
 * Binds to a remote service named by an explicit class and wraps its label and readiness calls.
 * init must run first: it stores the context and callback, builds the connection and starts the
 * bind. The service field is filled only later, in onServiceConnected, which also notifies the
 * callback. Logging goes to logTag and happens only when debugEnabled is set.
 */
package app.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class RemoteIdClient {

    public static boolean debugEnabled;
    public static String logTag;
    public ServiceConnection connection;
    public RemoteIdService service;
    public Context context = null;
    public ServiceCallback<String> callback = null;

    /**
     * Returns 1 when bindService accepts the request and -1 otherwise. A result of 1 does not mean
     * connected, because service stays null until onServiceConnected runs.
     */
    public int init(Context context, ServiceCallback<String> callback) {
        if (context == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        this.context = context;
        this.callback = callback;
        this.connection = new ServiceConnection() {
            @Override
            public synchronized void onServiceConnected(ComponentName name, IBinder service) {
                // Turns the raw binder into the interface proxy. Until this runs, fetchId returns
                // null and isEnabled returns false.
                RemoteIdClient.this.service = RemoteIdService.Stub.asInterface(service);
                if (RemoteIdClient.this.callback != null) {
                    RemoteIdClient.this.callback.onResult(StringDecoder.decode(""), RemoteIdClient.this);
                }
                RemoteIdClient.this.logInfo(StringDecoder.decode(""));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared on disconnect so later calls fall back to null or false instead of using
                // a dead proxy.
                RemoteIdClient.this.service = null;
                RemoteIdClient.this.logInfo(StringDecoder.decode(""));
            }
        };
        Intent intentBind = new Intent();
        intentBind.setClassName(StringDecoder.decode(""),
                StringDecoder.decode(""));
        boolean isBind = this.context.bindService(intentBind, connection, Context.BIND_AUTO_CREATE);
        if (isBind) {
            logInfo(StringDecoder.decode(""));
            return 1;
        }
        logInfo(StringDecoder.decode(""));
        return -1;
    }

    public String fetchId() {
        // context is set only by init, so calling this before init throws.
        if (context == null) {
            logError(StringDecoder.decode(""));
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        try {
            // A null service, whether not yet connected or already disconnected, yields null, the
            // same result as a RemoteException.
            if (service != null) {
                return service.getLabel();
            }
        } catch (RemoteException e) {
            logError(StringDecoder.decode(""));
            e.printStackTrace();
        }

        return null;
    }


    public final void logInfo(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.i(logTag, msg);
    }

    public final void logError(String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.e(logTag, msg);
    }

    /**
     * Returns false when the service is not connected or when the remote readiness call throws.
     */
    public boolean isEnabled() {
        boolean enable = false;
        try {
            if (service != null) {
                logInfo(StringDecoder.decode(""));
                enable = service.isReady();
            }
        } catch (RemoteException e) {
            logError(StringDecoder.decode(""));
            return false;
        }

        return enable;
    }


    public interface ServiceCallback<T> {

        void onResult(T message, RemoteIdClient client);
    }
}

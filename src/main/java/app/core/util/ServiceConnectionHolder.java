/*
 * Process-wide static state: a service connection, a weak reference to its context, a connected
 * flag and a callback provider.
 */
package app.core.util;

import android.content.Context;
import android.content.ServiceConnection;

import java.lang.ref.WeakReference;

/**
 * 保存服务连接相关的静态状态
 */
public class ServiceConnectionHolder {
    public static ServiceConnection      serviceConnection;
    /**
     * A weak reference, so storing the context here does not keep it from being collected.
     */
    public static WeakReference<Context> contextRef;
    public static boolean                connected;
    public static CallbackProvider       callback;

    static {
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
    }
}

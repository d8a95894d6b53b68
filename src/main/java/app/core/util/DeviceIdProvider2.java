/*
 * Creates one device-specific ID provider through RomHelper on first use and asks it for an ID.
 * The call must come from a worker thread, and it returns null when there is no provider or the
 * provider throws.
 */
package app.core.util;

import android.content.Context;
import android.os.Looper;

public class DeviceIdProvider2 {
    public static DeviceIdProvider provider;
    public static boolean initialized;

    /**
     * Rejects a null context and any call on the main thread before touching the provider. Any
     * exception from provideId becomes a null result.
     */
    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        initProvider(context);

        if (provider != null) {
            try {
                return provider.provideId(context);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void initProvider(Context context) {

        // initialized is set even when createForDevice returns null, so a device without a
        // provider is probed once and every later call returns null.
        if (provider == null && !initialized) {
            synchronized (DeviceIdProvider2.class) {
                if (provider == null && !initialized) {
                    provider = RomHelper.createForDevice(context);
                    initialized = true;
                }
            }
        }
    }
}

/*
 * Lazily creates one shared instance that holds a Context, and answers id queries by delegating to
 * DeviceIdUtil, DeviceIdentifier and DeviceFingerprint. The instance is built by whichever caller
 * reaches getInstance first; later calls return it and ignore their own Context.
 */
package app.core.util;

import android.content.Context;

/**
 * The ids of this device as the payment SDK reports them.
 */
public final class DeviceProfile {
    public static volatile DeviceProfile instance;
    public final Context context;

    public DeviceProfile(Context context) {
        // Prefers the application context when the given context has one, so the shared instance
        // does not hold on to a shorter-lived context.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static DeviceProfile getInstance(Context context) {
        // Double-checked locking: because the field is volatile, an instance published inside the
        // lock is visible to threads that skip the lock.
        if (instance == null) {
            synchronized (DeviceProfile.class) {
                if (instance == null) {
                    instance = new DeviceProfile(context);
                }
            }
        }
        return instance;
    }

    /** The generated, stored id of this install. */
    public static DeviceIdentifier getProfile(Context context) {
        return DeviceIdentifier.getInstance(context);
    }

    public String getDeviceId() {
        return DeviceIdUtil.getDeviceId(context);
    }

    public String getUniqueId() {
        return DeviceIdUtil.getAlternateId(context);
    }

    /** The network the device is on. */
    public String getChannel() {
        // Returns the network type from DeviceFingerprint, not a channel name.
        return DeviceFingerprint.getNetworkType(context);
    }
}

/*
 * One-method contract that maps a Context to a single id string; each kind of id gets its own
 * implementation.
 */
package app.core.util;

import android.content.Context;

/**
 * Reads one kind of device or advertising id; null when the device doesn't offer it.
 */
public interface DeviceIdProvider {
    String provideId(Context context);
}

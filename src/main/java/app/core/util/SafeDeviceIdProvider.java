/*
 * Returns the configured id string for a context. It returns null when the context is null or the
 * config flag is off, and it logs the flag before checking it.
 */
package app.core.util;

import android.content.Context;

public class SafeDeviceIdProvider implements DeviceIdProvider {
    @Override
    public String provideId(Context context) {
        if (context == null) {
            return null;
        }
        boolean enabled = ContextConfig.isConfigEnabled(context);
        Object[] args = {StringLookup.decode(""), enabled};
        DebugLogger.logDebug(StringLookup.decode(""), args);
        if (!enabled) {
            return null;
        }
        return ContextConfig.getConfigString(context);
    }
}

/*
 * Returns a device identifier from ReflectiveIdHelper, or null when the context is null or the
 * helper reports it is unavailable; the availability result is logged first.
 */
package app.core.util;

import android.content.Context;

public class OaidProvider2 implements DeviceIdProvider {
    @Override
    public String provideId(Context applicationContext) {
        if (applicationContext == null) {
            return null;
        }
        boolean isAvailable = ReflectiveIdHelper.isAvailable();
        Object[] params = new Object[]{StringLookup.decode(""), isAvailable};
        DebugLogger.logDebug(StringLookup.decode(""), params);
        if (!isAvailable) {
            return null;
        }

        return ReflectiveIdHelper.getIdentifier(applicationContext);
    }

}

/*
 * A singleton, created when InstanceHolder is first touched, that forwards support checks and id
 * lookups to SupplierIdProvider.
 */
package app.core.util;

import android.content.Context;

/**
 * The device-identity SDK as the app reaches it: through {@link SupplierIdProvider}, which finds
 * the SDK's class on the device when there is one.
 */
public final class IdentityClient {

    /**
     * The JVM initializes this holder class on first use, so instance is created lazily and
     * without explicit locking.
     */
    public static final class InstanceHolder {
        public static final IdentityClient instance = new IdentityClient();
    }

    public boolean isSupported(Context context) {
        return SupplierIdProvider.isSupported();
    }

    public String getIdentifier(Context context, String kind) {
        return SupplierIdProvider.getId(context);
    }
}

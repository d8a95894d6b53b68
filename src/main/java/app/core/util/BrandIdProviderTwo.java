/*
 * Reads the id stored under KEY through the shared AppSignatureClient, returning null when the
 * context is null or the client reports the service is not installed.
 */
package app.core.util;

import android.content.Context;

/**
 * The advertising id of the second brand, asked of the brand's signed id service
 * ({@link AppSignatureClient}) when that service is installed.
 */
public class BrandIdProviderTwo implements DeviceIdProvider {
    public static final String KEY = "OAID";

    @Override
    public String provideId(Context context) {
        if (context == null) {
            return null;
        }
        AppSignatureClient client = AppSignatureClient.SingletonHolder.instance;
        return client.isInstalled(context) ? client.getValue(context, KEY) : null;
    }
}

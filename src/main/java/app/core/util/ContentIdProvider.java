/*
 * Queries column position 0 with this app's package name as the key, through a new client on each
 * call; a null context yields null.
 */
package app.core.util;

import android.content.Context;

/**
 * The advertising id a brand's system content provider hands out ({@link ProviderClient}).
 */
public class ContentIdProvider implements DeviceIdProvider {
    @Override
    public String provideId(Context context) {
        if (context == null) {
            return null;
        }
        return new ProviderClient(context).queryColumn(0, context.getPackageName());
    }
}

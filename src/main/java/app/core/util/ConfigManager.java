/*
 * A process-wide singleton caches one provider query: the first getValue triggers it, and later
 * calls reuse the answer until fetchValue runs again.
 */
package app.core.util;

import android.content.Context;

/**
 * A brand's id service as SafeDeviceIdProvider asks it (through ContextConfig): the id is read through the
 * brand's content provider ({@link ProviderClient}) and read again when {@link SettingObserver} reports a change.
 */
public class ConfigManager {
    private static ConfigManager instance;

    private final ProviderClient client;
    private final String packageName;
    private String value;
    private boolean fetched;

    private ConfigManager(Context context) {
        client = new ProviderClient(context);
        packageName = context.getPackageName();
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one, so the singleton doesn't hold an
            // activity.
            instance = new ConfigManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Sets fetched even when the query returns null, so getValue doesn't ask again for a missing
     * value.
     */
    public synchronized void fetchValue(int position, String key) {
        value = client.queryColumn(position, key);
        fetched = true;
    }

    public synchronized String getValue() {
        if (!fetched) {
            // The default query uses position 0 with this app's package name as the key.
            fetchValue(0, packageName);
        }
        return value;
    }

    /**
     * True whenever a value was found; the first call may run the provider query.
     */
    public boolean isEnabled() {
        return getValue() != null;
    }
}

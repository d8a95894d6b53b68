/*
 * Keeps one process-wide StatsManager that asks ProviderClient for an id and caches it. Each
 * onSettingChanged call replaces the cached id and sets the static enabled flag from whether that
 * id is non-null. Because the flag is static and volatile, isEnabled can be read without an
 * instance or a lock.
 */
package app.core.util;

import android.content.Context;

/**
 * A brand's id service as ConfigUtils asks it: the id is read through the brand's content provider
 * ({@link ProviderClient}) and read again when {@link SettingsObserver} reports a change; the service counts
 * as there once it has answered an id.
 */
public class StatsManager {
    private static StatsManager instance;
    private static volatile boolean enabled;

    private final ProviderClient client;
    private String sessionId;

    private StatsManager(Context context) {
        client = new ProviderClient(context);
        // The first query runs inside the constructor, so the instance getInstance hands out
        // already carries an answer.
        onSettingChanged(0, context.getPackageName());
    }

    public static synchronized StatsManager getInstance(Context context) {
        if (instance == null && context != null) {
            // Before any instance exists, a null context gives null. After that, every call
            // returns the same instance whatever context is passed.
            instance = new StatsManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void onSettingChanged(int id, String key) {
        sessionId = client.queryColumn(id, key);
        enabled = sessionId != null;
    }
}

/*
 * A single shared instance holds all switches as one JSON object. report replaces that object with
 * the parsed saved config, and every getter reads one key through isOn. Until a report succeeds
 * the object is empty, so every getter answers false.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Switches of the telemetry and the cashier page. They come from the config the app last saved
 * ({@link ConfigLoader}); every switch is off until a config turns it on.
 */
public class RemoteConfig {

    public static final RemoteConfig INSTANCE = new RemoteConfig();

    /**
     * Replaced as a whole and never mutated; being volatile, a reader on another thread sees
     * either the old object or the new one.
     */
    public volatile JSONObject switches = new JSONObject();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reloads the switches from the saved config. */
    public void report(TraceSession session, Context context, boolean force, int reason) {
        String saved = context == null ? null : ConfigLoader.loadConfig(session, context);
        // A null context or an empty saved config keeps the switches already loaded.
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            switches = new JSONObject(saved);
        } catch (Exception e) {
            // Unparsable text is logged together with its content, and the previous switches stay
            // in place.
            EventReporter.logException(session, "", "", e, saved);
        }
    }

    /**
     * A key that is missing reads as false.
     */
    public boolean isOn(String name) {
        return switches.optBoolean(name, false);
    }

    /** Device facts may be collected. */
    public boolean isEnabled() {
        return isOn("collect");
    }

    /** Log lines carry the formatted tag. */
    public boolean isEnabled(Context context) {
        return isOn("format_log");
    }

    /** Sessions go without the saved session token. */
    public boolean isAllowed(Context context) {
        return isOn("no_token");
    }

    public boolean isSessionEnabled(Context context) {
        return isOn("session_token");
    }

    public boolean isAsyncEnabled(Context context) {
        return isOn("async_store");
    }

    /** Events go through the plain report request rather than the signed one. */
    public boolean isReported() {
        return isOn("plain_report");
    }

    /** The cashier page may serve its resources from the local cache. */
    public boolean isSupported(Context context) {
        return isOn("local_resources");
    }
}

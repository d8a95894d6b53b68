/*
 * Opens another app's screen through an implicit Intent built from an action and a URI, and
 * reports the outcome to a ResultCallback, using the request code as the id.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Lets the cashier page open another app's screen for an action.
 */
public final class IntentLauncher {

    public interface ResultCallback {
        void onResult(boolean success, JSONObject result, String id);
    }

    /** Whether the page runs in an activity, the only place it can open another screen from. */
    public static boolean checkAndRequest(TraceSession session, Context context) {
        return PackageChecks.getActivity(context) != null;
    }

    public static void launchUri(TraceSession session, Activity activity, int requestCode, String action,
                                 String data, ResultCallback callback) {
        try {
            activity.startActivityForResult(new Intent(action, Uri.parse(data)), requestCode);
            // Success here only means the activity was started. That screen's own result arrives
            // later through onActivityResult, under the same request code that is passed here as
            // the id.
            callback.onResult(true, new JSONObject(), String.valueOf(requestCode));
        } catch (Exception e) {
            EventReporter.logError(session, action, e);
            callback.onResult(false, null, String.valueOf(requestCode));
        }
    }
}

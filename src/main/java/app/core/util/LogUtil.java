/*
 * Every call does nothing unless the static debugEnabled flag is set; when it is set, messages go
 * to logcat under TAG or a given tag. logTagged, logDebug, logDebugDefault and printLn all behave
 * the same, forwarding to logDebugWithTag with TAG. A null message is printed as the text "null"
 * through String.valueOf.
 */
package app.core.util;

import android.util.Log;

/** The app's log facade: writes to logcat while debugging is on. */
public class LogUtil {

    public static final String TAG = StringLookup.decode("");

    /**
     * Starts false, so nothing is logged until some code sets it to true.
     */
    public static boolean debugEnabled = false;

    public static void logTagged(String message) {
        logDebugWithTag(TAG, message);
    }

    public static void logDebug(String message) {
        logDebugWithTag(TAG, message);
    }

    public static void logDebugDefault(String message) {
        logDebugWithTag(TAG, message);
    }

    public static void printLn(String message) {
        logDebugWithTag(TAG, message);
    }

    public static void logInfo(String message) {
        if (debugEnabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void logFileInfo(String message) {
        logInfo(message);
    }

    public static void logDebugWithTag(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    /** Long messages are cut into logcat-sized pieces. */
    public static void logLongDebugTagged(String tag, String message) {
        if (!debugEnabled || message == null) {
            return;
        }
        // Cuts every 3000 characters, so a 7000-character message logs pieces of 3000, 3000 and
        // 1000. Unlike the other methods, a null message logs nothing at all.
        for (int i = 0; i < message.length(); i += 3000) {
            Log.d(tag, message.substring(i, Math.min(message.length(), i + 3000)));
        }
    }

    public static void logErrorToDebug(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, String.valueOf(message));
        }
    }
}

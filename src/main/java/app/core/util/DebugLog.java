/*
 * Logs to Logcat under a fixed tag, but only when a debug file was found at class load.
 */
package app.core.util;

import android.util.Log;

public class DebugLog {
    public static final String logTag;
    public static final boolean debugEnabled;

    static {
        logTag = StringDecoder.decode("");
        // Checked once during class initialization, so adding or deleting the debug file later has
        // no effect until the process restarts.
        debugEnabled = Logger.isDebugFileExists();
    }

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e(logTag, msg);
        }
    }

    public static void logDebug(String msg, Object... values) {
        if (debugEnabled) {
            Log.d(logTag, DebugLogger.formatMessage(msg, values));
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            Log.i(logTag, msg);
        }
    }
}

/*
 * Builds log text from a message followed by alternating key and value arguments, and writes it to
 * Android's debug log only while the static debugEnabled switch is on. logDebug checks the switch
 * first, then formatMessage lays out the message and hands each key/value pair to formatPair.
 */
package app.core.util;

import android.util.Log;

public class DebugLogger {
    public static final String TAG = StringDecoder.decode("");

    public static boolean debugEnabled = false;

    public static String formatPair(Object key, Object value) {
        return String.format(
                StringDecoder.decode(""),
                key == null ? "" : key,
                value == null ? "" : value
        );
    }

    public static void logDebug(String message, Object... values) {
        if (!debugEnabled) return;
        String formatted = formatMessage(message, values);
        Log.d(TAG, formatted);
    }

    public static String formatMessage(String message, Object... values) {
        // The result is empty only when both are null; a null message alone is still formatted,
        // using a substitute text in its place.
        if (message == null && values == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(StringDecoder.decode(""), message == null ? StringDecoder.decode("") : message));
        if (values != null) {
            int i = 0;
            while (i + 1 < values.length) {
                Object key = values[i];
                Object value = values[i + 1];
                builder.append(formatPair(key, value));
                // A separator goes after a pair only when at least one more element follows it;
                // with 5 values, pairs (0,1) and (2,3) both get one, and the unpaired fifth value
                // is appended raw after the loop.
                if (i + 1 < values.length - 1) {
                    builder.append(StringDecoder.decode(""));
                }
                i += 2;
            }
            if (i == values.length - 1) {
                builder.append(values[i]);
            }
        }
        return builder.toString();
    }
}

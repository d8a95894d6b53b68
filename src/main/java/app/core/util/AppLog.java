/*
 * Formats a tag and message into one line and passes it to a single static callback. Every level
 * method builds its text with format2, stackTraceOf or both, and ends in emit, so the levels
 * differ only in name and all produce the same output. RemoteConfig's enabled flag picks one of
 * two layouts in format2, and separately one of two in emit, where the disabled branch adds the
 * current time formatted in the default locale.
 */
package app.core.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppLog {
    /**
     * Sole output sink; while it is null, emit discards every line.
     */
    public static StringCallback logger;

    static {
        StringLookup.decode("");
    }

    public static String format2(String tag, String msg) {
        // A null tag or message is replaced by an empty string before formatting.
        if (tag == null)
            tag = "";
        if (msg == null)
            msg = "";
        if (RemoteConfig.getInstance().isEnabled(null))
            return String.format(StringLookup.decode(""), tag, msg);
        return StringLookup.decode("") + tag + StringLookup.decode("") + msg + StringLookup.decode("");
    }

    public static void emit(String content) {
        try {
            if (logger != null) {
                if (!RemoteConfig.getInstance().isEnabled(null))
                    logger.onResult(String.format(StringLookup.decode(""), new SimpleDateFormat(StringLookup.decode(""), Locale.getDefault()).format(new Date()), content));
                else logger.onResult(StringLookup.decode("") + content);
            }
        } catch (Throwable t) {
            // Any failure while formatting or inside the callback is caught here, so logging never
            // throws into the caller.
            Log.w(StringLookup.decode(""), StringLookup.decode(""));
        }
    }

    public static void logInfo(String tag, String log) {
        emit(format2(tag, log));
    }

    public static void i(String tag, String log) {
        logInfo(tag, log);
    }

    public static void logDebug(String tag, String log) {
        emit(format2(tag, log));
    }

    public static void logWarning(String tag, String log) {
        emit(format2(tag, log));
    }

    public static void logError(String tag, String log) {
        emit(format2(tag, log));
    }

    public static void logError(String tag, String log, Throwable throwable) {
        emit(format2(tag, log) + " " + stackTraceOf(throwable));
    }

    public static void logVerbose(String tag, String log) {
        emit(format2(tag, log));
    }

    public static void logException(Throwable throwable) {
        if (throwable == null)
            return;
        try {
            emit(stackTraceOf(throwable));
        } catch (Throwable stackOverflow) {
        }
    }

    public static void printErrStackTrace(Throwable throwable) {
        logException(throwable);
    }

    public static String stackTraceOf(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Needs a non-null throwable; logException checks for null before calling this.
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

}

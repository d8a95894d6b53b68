/*
 * Adds methods to LogUtil's flag-gated logging that take an owner, whose class name becomes the
 * tag, plus a format string and arguments. debug, verbose and info respect debugEnabled. warn and
 * both error methods always log, whatever the flag says.
 */
package app.core.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/** The log facade (LogUtil) with the download engine's formatted form: debug/info/warn/error(owner, format, args). */
public class Logger extends LogUtil {

    public static boolean isDebugFileExists() {
        try {
            // Any failure during the check counts as the file being absent. isDebugEnabled reports
            // this file check, not the debugEnabled flag.
            return new File(Environment.getExternalStorageDirectory(), StringLookup.decode("")).isFile();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isDebugEnabled() {
        return isDebugFileExists();
    }

    public static void d(String message) {
        logDebug(message);
    }

    public static void debug(Object owner, String format, Object... args) {
        if (debugEnabled) {
            Log.d(tag(owner), format(format, args));
        }
    }

    public static void verbose(Object owner, String format, Object... args) {
        if (debugEnabled) {
            Log.v(tag(owner), format(format, args));
        }
    }

    public static void info(Object owner, String format, Object... args) {
        if (debugEnabled) {
            Log.i(tag(owner), format(format, args));
        }
    }

    public static void warn(Object owner, String format, Object... args) {
        Log.w(tag(owner), format(format, args));
    }

    public static void error(Object owner, Throwable error, String format, Object... args) {
        Log.e(tag(owner), format(format, args), error);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    private static String tag(Object owner) {
        // Passing Foo.class or a Foo instance both give the tag "Foo", and a null owner falls back
        // to "Logger".
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner == null ? Logger.class : owner.getClass();
        return type.getSimpleName();
    }

    private static String format(String format, Object... args) {
        try {
            // Locale.ENGLISH keeps the decimal separator fixed, so 1.5 never becomes "1,5". A
            // pattern that doesn't fit its arguments returns the raw format instead of throwing.
            return String.format(Locale.ENGLISH, String.valueOf(format), args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}

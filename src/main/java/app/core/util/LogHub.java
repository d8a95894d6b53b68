/*
 * Sends log messages to a list of LogPrinter instances that starts with one Android printer added
 * at class load. Each level helper forwards to printLog, which formats the message once and passes
 * it to every printer whose own isLoggable accepts the priority and tag. Every read or change of
 * the list is guarded by the LogPrinter class monitor, so registration and printing can run on
 * different threads.
 */
package app.core.util;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Logger of this library
 */
public final class LogHub {
    public final static AndroidLogPrinter defaultLogger;
    /**
     * Input loggers here
     */
    public final static List<LogPrinter> loggers = new ArrayList<>();

    static {
        defaultLogger = new AndroidLogPrinter();
        loggers.add(defaultLogger);
    }

    /**
     * Add a new logger, at most one per logger class
     */
    public static void addLogger(LogPrinter logger) {
        if (logger != null) {

            synchronized (LogPrinter.class) {
                boolean contains = false;
                for (LogPrinter tem : loggers) {
                    // Duplicates are judged by exact runtime class, so a subclass of a registered
                    // printer's class still counts as new.
                    if (tem.getClass().equals(logger.getClass())) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    loggers.add(logger);
                }
            }
        }
    }

    /**
     * Use default logger to indicate if the log is loggable
     */
    public static boolean isLoggable(int priority, String tag) {
        // Only the default printer is consulted, so extra printers do not change this answer.
        return defaultLogger.isLoggable(priority, tag);
    }

    /**
     * When new log need to print
     */
    public static void printLog(int priority, String tag, @Nullable Throwable tr, String format, Object... args) {
        String logMessage = format;
        try {
            // Without arguments the format is used as it is, so a lone percent sign cannot cause a
            // formatting error.
            if (args != null && args.length > 0) {
                logMessage = String.format(format, args);
            }
        } catch (Exception e) {
            // On a bad format or an argument mismatch, the raw format is kept and a fixed suffix
            // is appended instead of throwing.
            logMessage += StringCodec.decodeString("");
        }

        synchronized (LogPrinter.class) {
            for (LogPrinter logger : loggers) {
                if (logger.isLoggable(priority, tag)) {
                    logger.println(priority, tag, logMessage, tr);
                }
            }
        }
    }

    /**
     * Print error log
     */
    public static void error(String tag, String format, Object... args) {
        printLog(Log.ERROR, tag, null, format, args);
    }

    /**
     * Print debug log
     */
    public static void debug(String tag, String format, Object... args) {
        printLog(Log.DEBUG, tag, null, format, args);
    }

    /**
     * Get logger by its class
     */
    public static <T extends LogPrinter> T getLogger(Class<T> targetClass) {
        synchronized (LogPrinter.class) {
            for (LogPrinter logger : loggers) {
                // Exact class match, the same test addLogger uses; the method returns null when no
                // printer of that class is registered.
                if (logger.getClass().equals(targetClass)) {
                    return (T) logger;
                }
            }
        }

        return null;
    }

    /**
     * Print info log
     */
    public static void info(String tag, String format, Object... args) {
        printLog(Log.INFO, tag, null, format, args);
    }

    /**
     * Print warn log
     */
    public static void warn(String tag, String format, Object... args) {
        printLog(Log.WARN, tag, null, format, args);
    }
}

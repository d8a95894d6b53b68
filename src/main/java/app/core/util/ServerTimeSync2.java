package app.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

// Utility class used to sync client and server timestamps.
public class ServerTimeSync2 {
    //region Constants

    // Server date string format.
    public static final String DATE_FORMAT = Names.obfuscate("");

    //endregion Constants

    // Offset between server and client time, in seconds.
    public static final AtomicLong timeOffset = new AtomicLong(0);
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone(Names.obfuscate(""));

    //region Fields

    // Date format object, one per thread.
    public static ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<>();

    //endregion Fields

    //region Public Methods

    // Updates the offset from a server timestamp and returns how much the offset changed, in seconds.
    public static long syncOffset(final String serverTimestamp, final Date clientTimestamp) {
        final AtomicLong offset = timeOffset;
        final long previousOffset = offset.get();
        adjustOffset(serverTimestamp, clientTimestamp, 0);
        return Math.abs(previousOffset - offset.get());
    }

    // Gets the approximate value of the server's timestamp, in seconds, based on the client's system time.
    public static long currentServerTime() {
        return System.currentTimeMillis() / 1000 + timeOffset.get();
    }

    // Formats a date according to {@link #DATE_FORMAT}.
    public static String formatDate(final Date date) {
        final String formattedString = getFormat().format(date);

        return formattedString;
    }

    // Compares the server timestamp and client's time to determine the delta between them.
    public static void adjustOffset(final String serverTimestamp,
                                    final Date cacheTimestamp, final int targetOffset) {
        try {
            // Parse the server's string.
            final SimpleDateFormat format = getFormat();
            final Date serverTimestampDate = format.parse(serverTimestamp);

            // Get the delta between the server's time and our time.
            final long serverCacheTimestampDelta
                    = serverTimestampDate.getTime() - cacheTimestamp.getTime();

            // Convert the delta to seconds.
            final long serverCacheTimestampDeltaInSeconds = serverCacheTimestampDelta / 1000;

            // If the delta is large enough...
            final long serverCacheTimestampDeltaAbsolute
                    = Math.abs(serverCacheTimestampDeltaInSeconds);
            if (serverCacheTimestampDeltaAbsolute >= targetOffset) {
                // ...store it as the new offset.
                timeOffset.set(serverCacheTimestampDeltaInSeconds);

                // Log the changes in time
                final String message =
                        Names.obfuscate("")
                        + serverCacheTimestampDeltaInSeconds
                        + Names.obfuscate("");

                LogHub.info(Names.obfuscate(""), message);
            }
        } catch (final ParseException e) {
            // Do nothing if we got an unexpected date format.
        }
    }

    public static SimpleDateFormat getFormat() {
        SimpleDateFormat format = formatHolder.get();
        if (format == null) {
            format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            format.setTimeZone(TIME_ZONE);
            format.setLenient(false);
            formatHolder.set(format);
        }
        return format;
    }

    //endregion Public Methods
}

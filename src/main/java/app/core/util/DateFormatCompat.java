/*
 * Pins the locale to US so that the output doesn't vary with the device language.
 */
package app.core.util;

import java.text.DateFormat;
import java.util.Locale;

public final class DateFormatCompat {

    /** The US date-time format of the given styles. */
    public static DateFormat getDateTimeInstance(int dateStyle, int timeStyle) {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US);
    }
}

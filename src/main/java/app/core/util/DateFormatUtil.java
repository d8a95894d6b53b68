/*
 * Shares one SimpleDateFormat, which isn't thread-safe, so formatNow locks on it; the pattern and
 * the default locale are fixed at class load.
 */
package app.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's date format (the pattern is a hidden string) and today's date in it. */
public class DateFormatUtil {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringLookup.decode(""), Locale.getDefault());

    public static String formatNow() {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date());
        }
    }
}

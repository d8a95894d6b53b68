/*
 * Negative seconds are clamped to 0 and minutes are not capped: 3725 gives "62:05" and -5 gives
 * "00:00".
 */
package app.core.util;

import java.util.Locale;

public class TimeFormatUtil {
    /** 秒数格式化为 mm:ss */
    public static String formatMinutesSeconds(long seconds) {
        long s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

/*
 * Supplies the current time in milliseconds, with a settable fixed override.
 */
package app.core.util;

import java.util.regex.Pattern;

public class Clock {
    public static long fixedTimeMillis = -1;

    static {
        Pattern.compile(StringDecryptor.decrypt(""));
    }

    public static long now() {
        // Zero or negative, including the default -1, means no override, so the system clock is
        // used.
        return fixedTimeMillis <= 0L ? System.currentTimeMillis() : fixedTimeMillis;
    }

}

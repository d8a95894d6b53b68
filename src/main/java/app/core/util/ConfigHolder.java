/*
 * Keeps the outcome in two static volatile fields and builds result lines of code, message and
 * result joined by semicolons.
 */
package app.core.util;

import java.util.Locale;

/**
 * The outcome a cashier page leaves for its caller: a result text and whether the payment
 * went through.
 */
public final class ConfigHolder {
    public static volatile String tag;
    public static volatile boolean enabled;

    /**
     * Locale.ROOT keeps the code in ASCII digits: format(7, "a", "b") gives "7;a;b".
     */
    public static String format(int code, String message, String result) {
        return String.format(Locale.ROOT, "%d;%s;%s", code, message, result);
    }

    /** The outcome of a page the user left without paying. */
    public static String describeFirst() {
        // Takes the code and message from SimCardInfo's cancelled kind and leaves the result
        // empty.
        SimCardInfo status = SimCardInfo.of(SimCardInfo.Kind.CANCELLED);
        return format(status.getSlot(), status.getOperator(), "");
    }

    public static void setTag(String value) {
        tag = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}

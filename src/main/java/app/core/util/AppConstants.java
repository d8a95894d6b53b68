/*
 * Exposes one string constant, decoded once at class load, through a getter.
 */
package app.core.util;

public class AppConstants {
    public static final String VALUE = StringCodec.decodeString("");

    static {
        StringCodec.decodeString("");
    }

    public static String getValue() {
        return VALUE;
    }
}

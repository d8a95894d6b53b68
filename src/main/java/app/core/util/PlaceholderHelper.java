/*
 * Both methods take a code and do nothing with it.
 */
package app.core.util;

public class PlaceholderHelper {
    public static void acceptStatusCode(int statusCode) {
    }

    public static void acceptErrorCode(int errorCode) {
    }
}

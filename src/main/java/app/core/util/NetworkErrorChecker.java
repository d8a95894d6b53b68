/*
 * Walks the cause chain and returns true at the first IOException found. A null throwable, or a
 * chain with none, gives false.
 */
package app.core.util;

import java.io.IOException;

/**
 * Whether a failure came from the network rather than from the request or its handling.
 */
public final class NetworkErrorChecker {
    public static boolean isNetworkError(Throwable cause) {
        while (cause != null) {
            if (cause instanceof IOException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
}

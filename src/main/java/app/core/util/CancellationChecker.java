/*
 * Treats an IOException as a deliberate cancellation only when its message equals "canceled",
 * ignoring case; a null exception or a null message never counts.
 */
package app.core.util;

import java.io.IOException;

/**
 * Tells a call cancelled on purpose from a failed one.
 */
public class CancellationChecker {

    public static boolean isCancellation(IOException e) {
        // OkHttp fails a cancelled call with this message
        return e != null && "canceled".equalsIgnoreCase(e.getMessage());
    }
}

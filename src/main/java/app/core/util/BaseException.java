/*
 * Checked exception with the usual three constructors (message, cause, or both), so callers must
 * catch or declare it.
 */
package app.core.util;

/**
 * Client-side failure of the transfer layer (credentials, request building, I/O).
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Exception built from either a message or a cause, and both forms are handed straight to
 * BaseException.
 */
package app.core.util;

/**
 * Client-side failure while a request runs (connection, stream or cancellation).
 */
public class NetworkException extends BaseException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}

/*
 * Adds no behaviour of its own: the code and message go straight to ErrorCodeException.
 */
package app.core.util;

/**
 * Invalid parameters of a part request.
 */
public class DownloadError extends ErrorCodeException {

    public DownloadError(int errorCode, String message) {
        super(errorCode, message);
    }
}

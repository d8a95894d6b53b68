/*
 * An exception for a failure answered by the server; code stays zero until setCode is called,
 * because neither constructor sets it.
 */
package app.core.util;

/**
 * Failure answered by the server: the HTTP status of the response.
 */
public class HttpError extends Exception {
    public int code;

    public HttpError(String message) {
        super(message);
    }

    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

/*
 * A NetworkException with a numeric error code. The code is passed through ErrorCode.fromCode and
 * getCode before it is stored, so errorCode holds whatever that lookup returns.
 */
package app.core.util;

public class ErrorCodeException extends NetworkException {
    public final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = ErrorCode.fromCode(errorCode).getCode();
    }

    public ErrorCodeException(int errorCode, Throwable t) {
        super(t);
        this.errorCode = ErrorCode.fromCode(errorCode).getCode();
    }
}

/*
 * Carries the server's error fields in four public mutable strings beside the HttpError message
 * and cause. All four start null; withTitle and the setters fill them after construction.
 */
package app.core.util;

/**
 * Server failure with the error document the server sent (error code, message, request id, service name).
 */
public class ErrorInfoException extends HttpError {
    public String title;
    public String errorMessage;
    public String detail;
    public String hint;

    public ErrorInfoException(String message) {
        super(message);
    }

    public ErrorInfoException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * Returns this so the title can be set in the same expression that creates the exception, e.g.
     * new ErrorInfoException(msg).withTitle(t).
     */
    public ErrorInfoException withTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}

/*
 * Adds nothing to CodedException; code and data pass straight to its constructor.
 */
package app.core.util;

/**
 * The content callbacks' error: CodedException under the name its callers use.
 */
public class ErrorInfo extends CodedException {
    public ErrorInfo(int code, Object data) {
        super(code, data);
    }
}

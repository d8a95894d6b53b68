/*
 * Checked exception that carries only a message and has no cause.
 */
package app.core.util;

public class ResultException extends Exception {
    public ResultException(String msg) {
        super(msg);
    }
}

/*
 * Unchecked exception that carries a message, a cause or both. The reflective construction and
 * access code here rethrows its failures as this type.
 */
package app.core.util;

/** Thrown when JSON cannot be parsed or bound to the requested type. */
public class LottieRuntimeException extends RuntimeException {

    public LottieRuntimeException(String message) {
        super(message);
    }

    public LottieRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public LottieRuntimeException(Throwable cause) {
        super(cause);
    }
}

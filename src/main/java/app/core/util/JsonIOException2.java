/*
 * An unchecked exception that only forwards its message and cause to the matching superclass
 * constructors.
 */
package app.core.util;

/** A generic exception indicating something went wrong. */
public final class JsonIOException2 extends LottieRuntimeException {

  public JsonIOException2(String message) {
    super(message);
  }

  public JsonIOException2(String message, Throwable cause) {
    super(message, cause);
  }

  public JsonIOException2(Throwable cause) {
    super(cause);
  }
}

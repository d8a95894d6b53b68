package app.core.util;

/** A generic exception indicating something went wrong. */
public final class AppException extends LottieRuntimeException {

  public AppException(String message) {
    super(message);
  }

  public AppException(String message, Throwable cause) {
    super(message, cause);
  }

  public AppException(Throwable cause) {
    super(cause);
  }
}

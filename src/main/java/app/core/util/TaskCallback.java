package app.core.util;

/**
 * Listener of an upload task, which delivers its result as a {@link PayError}.
 */
public interface TaskCallback extends RequestHandler<ErrorCodeException, HttpError, PayError> {
}

package app.core.util;

/**
 * Result of an upload task.
 */
public class PayError extends BaseResponseParser {
}

package app.core.util;

/**
 * Result of a query whose records are streamed to a file.
 */
public class DownloadResult extends BaseResponseParser {
}

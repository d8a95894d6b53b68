package app.core.util;

/**
 * Result document of completing a multipart upload (location, bucket, key, entity tag).
 */
public class ParsedConfig extends TextBundle {
}

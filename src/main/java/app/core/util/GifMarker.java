package app.core.util;

/**
 * Marker interface.
 */
public interface GifMarker {
}

package app.core.util;

/**
 * A load-more footer (the refresh layout's footer component) as LayerCallbacks names it, beside the header {@link Item}.
 */
public interface FlagProvider extends RefreshHeader {
}

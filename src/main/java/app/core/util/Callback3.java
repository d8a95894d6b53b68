package app.core.util;

/**
 * The refresh layout's refresh-and-load-more listener as LayerCallbacks joins it; none of its members is called.
 */
public interface Callback3 {
}

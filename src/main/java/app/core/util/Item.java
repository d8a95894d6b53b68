package app.core.util;

/**
 * A pull-to-refresh header (the refresh layout's header component) as ProviderFactory creates it.
 */
public interface Item extends RefreshHeader {
}

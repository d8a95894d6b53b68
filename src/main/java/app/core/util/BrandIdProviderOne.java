package app.core.util;

/**
 * The advertising id of the first of two brands, read from the brand's id service over a binder.
 */
public class BrandIdProviderOne extends BinderIdProvider {
}

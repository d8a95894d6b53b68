/*
 * Three constants with no fields or methods; their ordinals follow declaration order.
 */
package app.core.util;

/** How PresenterFactory builds a lazy value: synchronized, unsynchronized, or safe publication. */
public enum PresenterType {
    SYNCHRONIZED,
    SAFE,
    VALUE
}

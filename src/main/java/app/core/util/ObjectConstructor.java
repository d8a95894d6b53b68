/*
 * Supplies a newly created instance of T each time get is called.
 */
package app.core.util;

/** Creates a new, empty instance of one type. */
public interface ObjectConstructor<T> {
    T get();
}

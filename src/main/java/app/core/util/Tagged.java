/*
 * Declares an empty marker interface with no methods.
 */
package app.core.util;

public interface Tagged {
}

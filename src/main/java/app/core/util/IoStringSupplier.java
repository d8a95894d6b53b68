/*
 * Supplies a string from an operation that may throw IOException.
 */
package app.core.util;

import java.io.IOException;

@FunctionalInterface
public interface IoStringSupplier {
    String get() throws IOException;
}

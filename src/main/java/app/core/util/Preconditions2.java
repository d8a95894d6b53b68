/*
 * Null checks delegate to Preconditions; checkArgument throws IllegalArgumentException without a
 * message when its condition is false.
 */
package app.core.util;

public final class Preconditions2 {

    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}

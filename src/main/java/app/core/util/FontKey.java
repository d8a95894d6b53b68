/*
 * A mutable lookup key: set both parts, then look up. Equality and hash depend on first and
 * second, so a key already stored in a map must not be set again.
 */
package app.core.util;

import java.util.Objects;

/** A reusable pair used as a map key (font family and style). */
public class FontKey<T> {
    public T first;
    public T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontKey && Objects.equals(first, ((FontKey<?>) o).first)
                && Objects.equals(second, ((FontKey<?>) o).second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(first) ^ Objects.hashCode(second);
    }
}

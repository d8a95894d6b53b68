/*
 * Serializable holder for one mutable value of any type, printed through String.valueOf, so a null
 * value prints as "null".
 */
package app.core.util;

import java.io.Serializable;

public final class ValueBox<T> implements Serializable {

    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

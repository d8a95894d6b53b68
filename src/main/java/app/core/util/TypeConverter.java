/*
 * Contract for converting a value to a target type, with a per-class support check.
 */
package app.core.util;

import java.lang.reflect.Type;

public interface TypeConverter {
    Object convert(Object value, Type targetType);

    boolean isSupported(Class<?> targetType);
}

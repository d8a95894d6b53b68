/*
 * Writes a Date as its epoch milliseconds, and reads back any value whose text parses as a long;
 * other text throws NumberFormatException.
 */
package app.core.util;

import java.lang.reflect.Type;
import java.util.Date;

/** Dates as milliseconds since the epoch, for the JsonParser stack. */
public class DateAdapter implements TypeConverter, ValueConverter {
    @Override
    public boolean isSupported(Class<?> type) {
        // Subclasses of Date match too.
        return Date.class.isAssignableFrom(type);
    }

    @Override
    public Object toValue(Object date) {
        return ((Date) date).getTime();
    }

    @Override
    public Object convert(Object value, Type type) {
        return new Date(Long.parseLong(value.toString()));
    }
}

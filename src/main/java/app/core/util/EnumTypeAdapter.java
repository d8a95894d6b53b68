/*
 * Converts enums to and from their constant names: toValue returns name(), and convert passes the
 * value's toString to Enum.valueOf.
 */
package app.core.util;

import java.lang.reflect.Type;

public class EnumTypeAdapter implements TypeConverter, ValueConverter {
    @Override
    public boolean isSupported(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }

    @Override
    public Object toValue(Object object) {
        Enum value = (Enum) object;
        return value.name();
    }

    @Override
    public Object convert(Object json, Type typeOfT) {
        // typeOfT must be an enum Class; text matching no constant throws
        // IllegalArgumentException.
        return Enum.valueOf((Class) typeOfT, json.toString());
    }

}

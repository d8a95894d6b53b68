package app.core.util;

import java.lang.reflect.Type;

/**
 * A converter that returns values unchanged. It supports the types that
 * TypeResolver treats as simple.
 */
public class PassThroughConverter implements TypeConverter, ValueConverter {

    @Override
    public boolean isSupported(Class<?> value) {
        return TypeResolver.isSimpleType(value);
    }

    @Override
    public Object convert(Object object, Type type) {
        return object;
    }

    @Override
    public Object toValue(Object o) {
        return o;
    }
}

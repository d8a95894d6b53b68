/*
 * Reflection helpers that reduce a Type to its raw Class and check whether a class counts as a
 * simple scalar type.
 */
package app.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeResolver {
    /**
     * A ParameterizedType is unwrapped through its raw type, recursively. Any other Type kind,
     * such as a wildcard, type variable or generic array, throws IllegalArgumentException with a
     * decoded message.
     */
    public static Class<?> getRawType2(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawType2(((ParameterizedType) type).getRawType());
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    public static boolean isSimpleType(Class<?> cls) {
        // True for primitives, String, Void and the eight boxed wrapper classes. Arrays and all
        // other classes return false.
        if (cls.isPrimitive() || cls.equals(String.class) || cls.equals(Integer.class) || cls.equals(Long.class) || cls.equals(Double.class) || cls.equals(Float.class) || cls.equals(Boolean.class) || cls.equals(Short.class) || cls.equals(Character.class) || cls.equals(Byte.class) || cls.equals(Void.class)) {
            return true;
        }
        return false;
    }
}

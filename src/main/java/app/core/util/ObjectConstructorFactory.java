/*
 * Picks how to build an empty object for a type token before JSON fills it in. A concrete class
 * uses its declared constructor with the fewest parameters, called with zero or null values. If
 * that call fails, the instance is allocated through ReflectiveInstantiator instead. Interfaces
 * and abstract classes get a collection or map that fits them. Any other type goes straight to
 * allocation. The choice is made once in get, and the returned constructor builds a new instance
 * on each call.
 */
package app.core.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Finds how to create an empty instance of a type that JSON is read into. */
public final class ObjectConstructorFactory {

    public <T> ObjectConstructor<T> get(TypeToken<T> typeToken) {
        final Type type = typeToken.getType();
        final Class<? super T> rawType = typeToken.getRawType();
        if (!rawType.isInterface() && !Modifier.isAbstract(rawType.getModifiers())) {
            Constructor<?> shortest = null;
            // A later constructor wins only with strictly fewer parameters, so ties keep the
            // earliest in reflection order. For example, counts 2, 0, 0 pick the first
            // zero-parameter one.
            for (Constructor<?> c : rawType.getDeclaredConstructors()) {
                if (shortest == null || c.getParameterCount() < shortest.getParameterCount()) {
                    shortest = c;
                }
            }
            if (shortest != null) {
                return viaConstructor(shortest, rawType);
            }
        }
        // Reached for interfaces, abstract classes, and classes that declare no constructor at
        // all.
        if (Collection.class.isAssignableFrom(rawType)) {
            return () -> (T) newCollection(rawType, type);
        }
        if (Map.class.isAssignableFrom(rawType)) {
            return () -> (T) newMap(rawType);
        }
        return () -> allocate(rawType);
    }

    /** Calls the constructor with zero values for its parameters; the JSON then sets the fields. */
    private static <T> ObjectConstructor<T> viaConstructor(final Constructor<?> constructor, final Class<? super T> rawType) {
        return () -> {
            // Each parameter gets null, or its primitive zero so the call can unbox it. For
            // example, (int, String, boolean) receives 0, null, false.
            Class<?>[] params = constructor.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                args[i] = zeroValue(params[i]);
            }
            try {
                // setAccessible lets private constructors run. Any failure, including an exception
                // thrown inside the constructor itself, falls back to allocate.
                constructor.setAccessible(true);
                return (T) constructor.newInstance(args);
            } catch (Exception e) {
                return allocate(rawType);
            }
        };
    }

    private static Object zeroValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        // int is the only common primitive left at this point, so it receives Integer 0.
        return type == short.class ? (Object) (short) 0 : (Object) 0;
    }

    private static <T> T allocate(Class<? super T> rawType) {
        try {
            // Delegates to ReflectiveInstantiator and rethrows any failure as
            // LottieRuntimeException carrying the class name.
            return (T) ReflectiveInstantiator.create().newInstance(rawType);
        } catch (Exception e) {
            throw new LottieRuntimeException(rawType.getName(), e);
        }
    }

    private static Collection<Object> newCollection(Class<?> rawType, Type type) {
        if (EnumSet.class.isAssignableFrom(rawType)) {
            // An EnumSet needs its enum class, which is taken from the requested type's resolved
            // element type.
            return EnumSet.noneOf((Class) GsonTypes.getRawType(GsonTypes.resolveElementType(type, rawType)));
        }
        // Checks run from most to least specific, so a SortedSet gets a TreeSet before the general
        // Set case. Anything unmatched, such as List, becomes an ArrayList.
        if (SortedSet.class.isAssignableFrom(rawType)) {
            return new TreeSet<>();
        }
        if (Set.class.isAssignableFrom(rawType)) {
            return new LinkedHashSet<>();
        }
        if (Queue.class.isAssignableFrom(rawType)) {
            return new ArrayDeque<>();
        }
        return new ArrayList<>();
    }

    private static Map<Object, Object> newMap(Class<?> rawType) {
        // SortedMap is checked first, so a type that is both sorted and concurrent gets a TreeMap.
        // The default LinkedHashMap keeps insertion order.
        if (SortedMap.class.isAssignableFrom(rawType)) {
            return new TreeMap<>();
        }
        if (ConcurrentMap.class.isAssignableFrom(rawType)) {
            return new ConcurrentHashMap<>();
        }
        return new LinkedHashMap<>();
    }
}

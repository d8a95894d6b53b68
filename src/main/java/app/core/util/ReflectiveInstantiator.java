/*
 * Makes instances of a requested class through one of three reflective routes: a factory method on
 * a static holder object, a pair of hidden ObjectStreamClass methods, or a hidden
 * ObjectInputStream method. create tries them in order and returns an instantiator for the first
 * route whose lookups all succeed. Every lookup failure is swallowed and the next route is tried.
 * If none work, the returned instantiator throws UnsupportedOperationException on each call. Each
 * working route first rejects interfaces and abstract classes through checkConcrete.
 */
package app.core.util;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Creates instances of concrete classes through reflection.
 */
public abstract class ReflectiveInstantiator {
    /**
     * Returns an instantiator backed by the first reflective strategy that is available.
     */
    public static ReflectiveInstantiator create() {
        // First route: a static field of the looked-up class supplies the receiver, and a public
        // method taking a Class is later called on it with the requested type.
        try {
            Class<?> holderClass = Class.forName(StringDecoder.decode(""));
            Field holderField = holderClass.getDeclaredField(StringDecoder.decode(""));
            holderField.setAccessible(true);
            final Object holder = holderField.get(null);
            final Method factoryMethod = holderClass.getMethod(StringDecoder.decode(""), Class.class);

            // holder and factoryMethod are resolved once here and reused by every newInstance
            // call.
            return new ReflectiveInstantiator() {
                @Override
                public <T> T newInstance(Class<T> type) throws Exception {
                    checkConcrete(type);
                    return (T) factoryMethod.invoke(holder, type);
                }
            };
        } catch (Exception e) {
            /**/
        }

        // Second route: one private ObjectStreamClass method is called once with Object.class to
        // get an int id, which is then passed with each requested type to a second private static
        // method.
        try {
            Method idMethod = ObjectStreamClass.class.getDeclaredMethod(StringDecoder.decode(""), Class.class);
            idMethod.setAccessible(true);

            final int typeId = (int) idMethod.invoke(null, Object.class);

            Method creatorMethod = ObjectStreamClass.class.getDeclaredMethod(StringDecoder.decode(""), new Class[]{Class.class, int.class});
            creatorMethod.setAccessible(true);

            final Method finalCreatorMethod = creatorMethod;
            return new ReflectiveInstantiator() {
                @Override
                public <T> T newInstance(Class<T> type) throws Exception {
                    checkConcrete(type);
                    return (T) finalCreatorMethod.invoke(null, type, typeId);
                }
            };
        } catch (Exception e) {
            /**/
        }

        // Third route: a private static ObjectInputStream method taking two classes, called with
        // the requested type and Object.class.
        try {
            Method creatorMethod = ObjectInputStream.class.getDeclaredMethod(StringDecoder.decode(""), new Class[]{Class.class, Class.class});
            creatorMethod.setAccessible(true);

            final Method finalCreatorMethod = creatorMethod;
            return new ReflectiveInstantiator() {
                @Override
                public <T> T newInstance(Class<T> type) throws Exception {
                    checkConcrete(type);
                    return (T) finalCreatorMethod.invoke(null, type, Object.class);
                }
            };
        } catch (Exception e) {
            /**/
        }

        // Reached only when all three lookups threw, so create itself never fails; instead every
        // newInstance call throws with the type in the message.
        return new ReflectiveInstantiator() {
            @Override
            public <T> T newInstance(Class<T> type) {
                throw new UnsupportedOperationException(StringDecoder.decode("") + type);
            }
        };
    }

    /**
     * Interfaces also carry the abstract modifier, so the interface check must come first for its
     * own message to be used; any other class passes without effect.
     */
    public static void checkConcrete(Class<?> type) {
        int mods = type.getModifiers();
        if (Modifier.isInterface(mods)) {
            throw new UnsupportedOperationException(StringDecoder.decode("") + type.getName());
        }

        if (Modifier.isAbstract(mods)) {
            throw new UnsupportedOperationException(StringDecoder.decode("") + type.getName());
        }
    }

    /**
     * Errors from the reflective call reach the caller as exceptions from Method.invoke.
     */
    public abstract <T> T newInstance(Class<T> type) throws Exception;
}

/*
 * Works out concrete generic types for the JSON binder. getRawType strips a Type down to its
 * Class, and supertype together with resolve finds how a class's hierarchy binds a supertype's
 * type variables. resolveElementType and mapKeyAndValueTypes build on these for collection
 * elements and for map keys and values. canonicalize and the Parameterized, ArrayOf and Wildcard
 * classes replace other Type implementations with ones that compare by content. Everything is
 * static and holds no state.
 */
package app.core.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/** Generic-type helpers for the JSON binder: raw types, type-variable resolution, equality. */
public final class GsonTypes {

    /** Returns an equal type whose equals/hashCode agree with the JDK's own type objects. */
    public static Type canonicalize(Type type) {
        // Foreign implementations are rebuilt, and the constructors canonicalize nested parts, so
        // in Map<String, List<Integer>> the inner List type is rebuilt too. Classes, type
        // variables and already-canonical instances come back as they are.
        if (type instanceof ParameterizedType && !(type instanceof Parameterized)) {
            ParameterizedType p = (ParameterizedType) type;
            return new Parameterized(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        }
        if (type instanceof GenericArrayType && !(type instanceof ArrayOf)) {
            return new ArrayOf(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof WildcardType && !(type instanceof Wildcard)) {
            WildcardType w = (WildcardType) type;
            return new Wildcard(w.getUpperBounds(), w.getLowerBounds());
        }
        return type;
    }

    /**
     * A wildcard uses its first upper bound, e.g. ? extends Number gives Number and ? super
     * Integer gives Object; a type variable falls through to Object.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // Builds a zero-length array only to get its class, e.g. List<String>[] gives
            // List[].class.
            return Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    public static boolean typesEqual(Type a, Type b) {
        // Null-safe: two nulls are equal, and a null never equals a type.
        return Objects.equals(a, b);
    }

    public static String typeToString(Type type) {
        // Classes print by getName, so String[] shows as [Ljava.lang.String; while other kinds use
        // getTypeName.
        return type instanceof Class ? ((Class<?>) type).getName() : type.getTypeName();
    }

    /** The element type of a collection type, Object when it is raw. */
    public static Type resolveElementType(Type context, Class<?> rawType) {
        // Example: context ArrayList<String> with rawType ArrayList makes supertype return
        // Collection<String>, and argument 0 is String.
        Type collection = supertype(context, rawType, Collection.class);
        return typeArgument(collection, 0);
    }

    /** Key and value types of a map type, Object when it is raw. */
    public static Type[] mapKeyAndValueTypes(Type context, Class<?> rawType) {
        // Example: HashMap<String, Integer> gives {String, Integer}; a wildcard argument such as ?
        // extends Number becomes Number through typeArgument.
        Type map = supertype(context, rawType, Map.class);
        return new Type[]{typeArgument(map, 0), typeArgument(map, 1)};
    }

    public static Type arrayComponentType(Type array) {
        // A Class argument must be an array class, since getComponentType returns null for any
        // other class.
        return array instanceof GenericArrayType
                ? ((GenericArrayType) array).getGenericComponentType()
                : ((Class<?>) array).getComponentType();
    }

    /**
     * index must lie within the type's arguments. Non-parameterized input gives Object, and a
     * wildcard argument gives its first upper bound, so ? super Integer gives Object.
     */
    private static Type typeArgument(Type type, int index) {
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        return arg instanceof WildcardType ? ((WildcardType) arg).getUpperBounds()[0] : arg;
    }

    /** The given supertype of {@code context}, with the context's type arguments filled in. */
    public static Type supertype(Type context, Class<?> rawType, Class<?> target) {
        return resolve(context, rawType, declaredSupertype(context, rawType, target));
    }

    /** The supertype {@code target} as {@code rawType}'s hierarchy declares it (may hold type variables). */
    private static Type declaredSupertype(Type context, Class<?> rawType, Class<?> target) {
        // Reaching the target itself means the context already is the wanted view.
        if (target == rawType) {
            return context;
        }
        // Direct interfaces are checked in declaration order. An exact match returns its generic
        // form; the first interface that merely extends target is descended into, with its generic
        // form as the new context.
        if (target.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == target) {
                    return rawType.getGenericInterfaces()[i];
                }
                if (target.isAssignableFrom(interfaces[i])) {
                    return declaredSupertype(rawType.getGenericInterfaces()[i], interfaces[i], target);
                }
            }
        }
        // The superclass chain runs only when no direct interface leads to target; an interface
        // has no superclass chain to walk.
        if (!rawType.isInterface()) {
            Class<?> cls = rawType;
            // Climbs one superclass at a time. It returns the generic superclass when that
            // superclass is target, and descends as soon as a superclass merely inherits target.
            while (cls != Object.class && cls.getSuperclass() != null) {
                Class<?> parent = cls.getSuperclass();
                if (parent == target) {
                    return cls.getGenericSuperclass();
                }
                if (target.isAssignableFrom(parent)) {
                    return declaredSupertype(cls.getGenericSuperclass(), parent, target);
                }
                cls = parent;
            }
        }
        // target was not found above rawType, so the bare class is returned; typeArgument then
        // reads each of its arguments as Object.
        return target;
    }

    /** Replaces the type variables in {@code toResolve} by what {@code context} binds them to. */
    public static Type resolve(Type context, Class<?> contextRawType, Type toResolve) {
        // A variable may resolve to another variable, e.g. List's E to ArrayList's E. Resolution
        // repeats until a variable maps to itself or to a non-variable.
        if (toResolve instanceof TypeVariable) {
            TypeVariable<?> variable = (TypeVariable<?>) toResolve;
            Type bound = resolveVariable(context, contextRawType, variable);
            return bound == variable ? bound : resolve(context, contextRawType, bound);
        }
        if (toResolve instanceof Class && ((Class<?>) toResolve).isArray()) {
            Class<?> component = ((Class<?>) toResolve).getComponentType();
            Type resolved = resolve(context, contextRawType, component);
            return resolved == component ? toResolve : new ArrayOf(resolved);
        }
        if (toResolve instanceof GenericArrayType) {
            Type component = ((GenericArrayType) toResolve).getGenericComponentType();
            Type resolved = resolve(context, contextRawType, component);
            return resolved == component ? toResolve : new ArrayOf(resolved);
        }
        if (toResolve instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) toResolve;
            // Owner and arguments are resolved separately and changes are detected by identity, so
            // an input needing no substitution comes back as the same object with no copy made.
            Type owner = p.getOwnerType() == null ? null : resolve(context, contextRawType, p.getOwnerType());
            boolean changed = owner != p.getOwnerType();
            // Cloned so that resolving never writes into the input's array.
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                Type resolved = resolve(context, contextRawType, args[i]);
                changed |= resolved != args[i];
                args[i] = resolved;
            }
            return changed ? new Parameterized(owner, p.getRawType(), args) : toResolve;
        }
        // Both bound lists are resolved, e.g. ? extends T under a context that binds T to String
        // becomes ? extends String.
        if (toResolve instanceof WildcardType) {
            WildcardType w = (WildcardType) toResolve;
            Type[] upper = w.getUpperBounds().clone();
            Type[] lower = w.getLowerBounds().clone();
            boolean changed = false;
            for (int i = 0; i < upper.length; i++) {
                Type resolved = resolve(context, contextRawType, upper[i]);
                changed |= resolved != upper[i];
                upper[i] = resolved;
            }
            for (int i = 0; i < lower.length; i++) {
                Type resolved = resolve(context, contextRawType, lower[i]);
                changed |= resolved != lower[i];
                lower[i] = resolved;
            }
            return changed ? new Wildcard(upper, lower) : toResolve;
        }
        return toResolve;
    }

    private static Type resolveVariable(Type context, Class<?> contextRawType, TypeVariable<?> variable) {
        GenericDeclaration declaration = variable.getGenericDeclaration();
        // A variable declared by a method or constructor cannot be bound by a class context and
        // stays as it is.
        if (!(declaration instanceof Class)) {
            return variable;
        }
        Class<?> declaring = (Class<?>) declaration;
        // Finds how the context's hierarchy parameterizes the declaring class and takes the
        // argument at the variable's position, e.g. V of Map<K, V> is position 1.
        Type declared = declaredSupertype(context, contextRawType, declaring);
        if (declared instanceof ParameterizedType) {
            int index = Arrays.asList(declaring.getTypeParameters()).indexOf(variable);
            return ((ParameterizedType) declared).getActualTypeArguments()[index];
        }
        // A raw context carries no arguments, so the variable stays unresolved.
        return variable;
    }

    /** A parameterized type that equals and hashes like the JDK's. */
    static final class Parameterized implements ParameterizedType {
        final Type owner;
        final Type raw;
        final Type[] args;

        Parameterized(Type owner, Type raw, Type[] args) {
            this.owner = owner == null ? null : canonicalize(owner);
            this.raw = canonicalize(raw);
            // The arguments are copied before canonicalizing, so later changes to the caller's
            // array never reach this type.
            this.args = args.clone();
            for (int i = 0; i < this.args.length; i++) {
                this.args[i] = canonicalize(this.args[i]);
            }
        }

        /**
         * Returns a copy, so callers cannot alter the stored arguments.
         */
        @Override public Type[] getActualTypeArguments() { return args.clone(); }
        @Override public Type getRawType() { return raw; }
        @Override public Type getOwnerType() { return owner; }

        @Override
        public boolean equals(Object o) {
            // Accepts any ParameterizedType, not only this class, and compares owner, raw type and
            // arguments.
            if (!(o instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType that = (ParameterizedType) o;
            return Objects.equals(owner, that.getOwnerType()) && Objects.equals(raw, that.getRawType())
                    && Arrays.equals(args, that.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            // Combines the same three parts that equals compares, so equal types hash alike.
            return Arrays.hashCode(args) ^ Objects.hashCode(owner) ^ Objects.hashCode(raw);
        }
    }

    /** A generic array type that equals and hashes like the JDK's. */
    static final class ArrayOf implements GenericArrayType {
        final Type component;

        ArrayOf(Type component) {
            // Canonicalized, so a nested foreign parameterized component is rebuilt as well.
            this.component = canonicalize(component);
        }

        @Override public Type getGenericComponentType() { return component; }

        @Override
        public boolean equals(Object o) {
            // Accepts any GenericArrayType with an equal component.
            return o instanceof GenericArrayType && Objects.equals(component, ((GenericArrayType) o).getGenericComponentType());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(component);
        }
    }

    /** A wildcard type that equals and hashes like the JDK's. */
    static final class Wildcard implements WildcardType {
        final Type[] upper;
        final Type[] lower;

        Wildcard(Type[] upper, Type[] lower) {
            // Bounds are copied but, unlike the parts of Parameterized and ArrayOf, not
            // canonicalized.
            this.upper = upper.clone();
            this.lower = lower.clone();
        }

        @Override public Type[] getUpperBounds() { return upper.clone(); }
        @Override public Type[] getLowerBounds() { return lower.clone(); }

        @Override
        public boolean equals(Object o) {
            // Accepts any WildcardType whose upper and lower bounds match element by element.
            return o instanceof WildcardType && Arrays.equals(upper, ((WildcardType) o).getUpperBounds())
                    && Arrays.equals(lower, ((WildcardType) o).getLowerBounds());
        }

        @Override
        public int hashCode() {
            // Built from the same two bound arrays that equals compares.
            return Arrays.hashCode(lower) ^ Arrays.hashCode(upper);
        }
    }
}

/*
 * Captures a generic Type, either from an anonymous subclass's type argument or from a Type passed
 * in directly. It stores the canonical form, its raw class and a cached hash, and compares tokens
 * by type equality through GsonTypes.
 */
package app.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final int hash;
    public final Type type;
    public final Class<? super T> rawType;

    public TypeToken() {
        // The no-argument form requires a subclass such as new TypeToken<List<String>>(){}, whose
        // superclass carries the type argument that is read here.
        Type captureType = captureType(getClass());
        this.type = captureType;
        this.rawType = (Class<? super T>) GsonTypes.getRawType(captureType);
        // The hash is computed once from the canonical type, so hashCode stays consistent with
        // equals, which compares those same types.
        this.hash = this.type.hashCode();
    }

    public TypeToken(Type type) {
        // A null type fails here, before canonicalization.
        Preconditions.checkNotNull(type);
        this.type = GsonTypes.canonicalize(type);
        this.rawType = (Class<? super T>) GsonTypes.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static Type captureType(Class<?> cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        // A raw subclass with no type argument has a plain Class as its superclass, so it throws
        // RuntimeException with a decoded message. Otherwise the first type argument is
        // canonicalized.
        if (!(genericSuperclass instanceof Class)) {
            return GsonTypes.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        }
        throw new RuntimeException(StringDecoder.decode(""));
    }

    public static <T> TypeToken<T> of(Class<T> cls) {
        return new TypeToken<>(cls);
    }

    public static TypeToken<?> ofType(Type type) {
        return new TypeToken<>(type);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses GsonTypes.typesEqual on the canonical types, not object identity, so
        // separately built tokens for the same type are equal.
        return (obj instanceof TypeToken) && GsonTypes.typesEqual(this.type, ((TypeToken) obj).type);
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return GsonTypes.typeToString(this.type);
    }
}

/*
 * Wraps an adapter for a declared type. Reading always goes to the delegate. Writing may switch to
 * the adapter for the value's runtime class, which the JsonConverter2 context supplies.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/** Writes a value with the adapter of its runtime class where the declared type says less (Object, T, a supertype). */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final JsonConverter2 context;
    public final TypeAdapter<T> delegate;
    public final Type type;

    public RuntimeTypeAdapter(JsonConverter2 context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = delegate;
        // Switches only for a non-null value whose class differs from the declared type, and only
        // when that type is Object, a type variable or a plain Class (not a parameterized type).
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)
                && value.getClass() != type) {
            TypeAdapter runtime = context.getAdapter(TypeToken.of(value.getClass()));
            // A custom (non-reflective) runtime adapter always wins. A reflective runtime adapter
            // wins only over a reflective delegate, so a custom delegate is never replaced by
            // reflection.
            if (!JsonConverter2.isReflective(runtime) || JsonConverter2.isReflective(delegate)) {
                chosen = runtime;
            }
        }
        chosen.write(out, value);
    }
}

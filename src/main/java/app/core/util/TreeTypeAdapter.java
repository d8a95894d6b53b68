/*
 * Type adapter that reads and writes T through optional tree-level callbacks, falling back to a
 * delegate adapter in whichever direction has no callback. Reading parses a whole JsonValue first,
 * maps JSON null to null, and passes the rest to the deserializer along with the target type and
 * the inner SingleTypeFactory. Writing emits null directly; other values are turned into a tree by
 * the serializer field's deserialize method, and that tree is written.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public final ValueDeserializer<T> serializer;
    public final Deserializer<T> deserializer;
    public final JsonConverter2 gson;
    public final TypeToken<T> typeToken;
    public final AdapterFactory excluder;
    public final TreeTypeAdapter<T>.SingleTypeFactory factory = new SingleTypeFactory();
    public TypeAdapter<T> delegate;

    public TreeTypeAdapter(ValueDeserializer<T> serializer, Deserializer<T> deserializer, JsonConverter2 gson, TypeToken<T> typeToken, AdapterFactory excluder) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.excluder = excluder;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (this.deserializer == null) {
            return this.getDelegate().read(in);
        } else {
            JsonValue value = JsonIoUtils.readJsonElement(in);
            // Null is returned before the callback runs, so the deserializer is never given a JSON
            // null.
            if (value.isJsonNull()) {
                return null;
            } else {
                return this.deserializer.deserialize(value, this.typeToken.getType(), this.factory);
            }
        }
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (this.serializer == null) {
            this.getDelegate().write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            JsonIoUtils.writeJsonElement(this.serializer.deserialize(value, this.typeToken.getType(), this.factory), out);
        }

    }

    /**
     * On first use, the delegate is fetched from gson with the excluder and type token, then
     * cached in delegate. It is never fetched when both callbacks are set.
     */
    public final TypeAdapter<T> getDelegate() {
        TypeAdapter<T> d = this.delegate;
        return d != null ? d : (this.delegate = this.gson.getDelegateAdapter(this.excluder, this.typeToken));
    }

    /**
     * Passed as the context argument to both callbacks; it declares no members of its own.
     */
    public final class SingleTypeFactory implements EmptyMarker, DeserializeContext {
        public SingleTypeFactory() {
        }
    }
}

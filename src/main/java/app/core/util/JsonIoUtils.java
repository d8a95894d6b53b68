/*
 * Converts between the streaming reader and writer and an in-memory tree of JsonValue nodes,
 * recursing once per nesting level. Reading maps each token kind to a node: arrays to ObjectList,
 * objects to JsonObjectMap, scalars to JsonPrimitiveValue, and both JSON null and exhausted input
 * to the shared EmptyTarget. Writing reverses that mapping, so a tree that is read and written
 * again keeps its shape and member order.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.EOFException;
import java.io.IOException;
import java.util.Map;

/** Reads and writes JSON trees (JsonValue and its kinds) from and to the streaming reader and writer. */
public final class JsonIoUtils {

    public static JsonValue readJsonElement(JsonReader in) throws IOException {
        JsonToken token;
        try {
            // Input that ends before any token gives EmptyTarget instead of an exception, so an
            // empty document reads as a null node.
            token = in.peek();
        } catch (EOFException e) {
            return EmptyTarget.INSTANCE;
        }
        switch (token) {
            case BEGIN_ARRAY:
                ObjectList array = new ObjectList();
                in.beginArray();
                while (in.hasNext()) {
                    array.add(readJsonElement(in));
                }
                in.endArray();
                return array;
            case BEGIN_OBJECT:
                JsonObjectMap object = new JsonObjectMap();
                in.beginObject();
                while (in.hasNext()) {
                    object.add(in.nextName(), readJsonElement(in));
                }
                in.endObject();
                return object;
            case STRING:
                return new JsonPrimitiveValue(in.nextString());
            case NUMBER:
                // Numbers keep their source text in a LazyNumber, so digits such as
                // 12345678901234567890 stay as read, with no rounding through double.
                return new JsonPrimitiveValue(new LazyNumber(in.nextString()));
            case BOOLEAN:
                return new JsonPrimitiveValue(in.nextBoolean());
            case NULL:
                in.nextNull();
                return EmptyTarget.INSTANCE;
            default:
                // Closing tokens and the end of the document cannot start a value, so meeting one
                // here means the reader is out of step.
                throw new LottieRuntimeException(String.valueOf(token));
        }
    }

    public static void writeJsonElement(JsonValue value, JsonWriter out) throws IOException {
        // A Java null and EmptyTarget both write JSON null.
        if (value == null || value instanceof EmptyTarget) {
            out.nullValue();
        } else if (value instanceof JsonPrimitiveValue) {
            JsonPrimitiveValue primitive = (JsonPrimitiveValue) value;
            // Number is checked before boolean; any other primitive is written as its string.
            if (primitive.isNumber()) {
                out.value(primitive.getAsNumber());
            } else if (primitive.isBoolean()) {
                out.value(primitive.getAsBoolean().booleanValue());
            } else {
                out.value(primitive.getAsString());
            }
        } else if (value instanceof ObjectList) {
            out.beginArray();
            for (JsonValue item : (ObjectList) value) {
                writeJsonElement(item, out);
            }
            out.endArray();
        } else {
            // Any node that is not null, EmptyTarget, a primitive or an ObjectList is cast to
            // JsonObjectMap.
            out.beginObject();
            for (Map.Entry<String, JsonValue> e : ((JsonObjectMap) value).entrySet()) {
                out.name(e.getKey());
                writeJsonElement(e.getValue(), out);
            }
            out.endObject();
        }
    }
}

/*
 * Base for reading and writing one value with Gson's streaming `JsonReader` and `JsonWriter`.
 * Subclasses implement both methods, and either may throw `IOException`.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads and writes one Java type as JSON through the JsonConverter2 facade. */
public abstract class TypeAdapter<T> {

    public abstract T read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, T value) throws IOException;
}

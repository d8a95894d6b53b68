/*
 * Converts a JsonValue into a T for a reflective target Type, and may throw
 * LottieRuntimeException.
 */
package app.core.util;

import java.lang.reflect.Type;

public interface Deserializer<T> {
    T deserialize(JsonValue jsonValue, Type type, DeserializeContext deserializeContext) throws LottieRuntimeException;
}

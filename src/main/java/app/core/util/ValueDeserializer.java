/*
 * Turns a value, its target Type and a context into a JsonValue.
 */
package app.core.util;

import java.lang.reflect.Type;

/**
 * 将值转换为 JsonValue 的接口。
 */
public interface ValueDeserializer<T> {
    JsonValue deserialize(T value, Type type, EmptyMarker context);
}

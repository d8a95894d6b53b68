/*
 * Declares a factory that builds a type adapter for a requested type.
 */
package app.core.util;

public interface AdapterFactory {
  <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type);
}

/*
 * An empty context type that is passed to Deserializer.deserialize along with the value and target
 * type.
 */
package app.core.util;

public interface DeserializeContext {
}

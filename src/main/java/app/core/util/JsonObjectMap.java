/*
 * JSON object node backed by a LinkedHashMap. add stores EmptyTarget for null, and re-adding a
 * name replaces its value without moving its position.
 */
package app.core.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A JSON object: named members in insertion order. */
public final class JsonObjectMap extends JsonValue {
    public final LinkedHashMap<String, JsonValue> members = new LinkedHashMap<>();

    public void add(String name, JsonValue value) {
        members.put(name, value == null ? EmptyTarget.INSTANCE : value);
    }

    public Set<Map.Entry<String, JsonValue>> entrySet() {
        return members.entrySet();
    }
}

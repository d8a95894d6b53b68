/*
 * Static pass-through to JsonParser for parsing and to JsonConverter for serialization.
 */
package app.core.util;

import java.lang.reflect.Type;

public abstract class JsonUtils3 {
    public static final Object fromJson(String json, Type type) {
        return JsonParser.fromJson(json, type);
    }

    public static String toJson(Object source) {
        return JsonConverter.toJsonString(source);
    }

}

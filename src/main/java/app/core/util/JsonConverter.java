/*
 * Flattens arbitrary objects into plain JSON-ready values by offering each one to an ordered chain
 * of converters, then renders the result as JSON text with org.json. As a subclass of
 * JsonConverter2, it also has the inherited text binding.
 */
package app.core.util;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Turns objects into plain JSON values (maps, lists, simple values) through the converters of the
 * JsonParser stack; its instances bind JSON text like {@link JsonConverter2}.
 */
public class JsonConverter extends JsonConverter2 {
    /**
     * Order matters: the first converter whose isSupported accepts the runtime class wins, so
     * ReflectiveSerializer is tried only after all the others decline.
     */
    public static final List<ValueConverter> converters = Arrays.asList(
            new PassThroughConverter(),
            new EnumTypeAdapter(),
            new DateAdapter(),
            new MapAdapter(),
            new CollectionAdapter(),
            new JsonArrayAdapter(),
            new ReflectiveSerializer());

    public static Object adaptValue(Object value) {
        // A null input, or a class that no converter supports, gives null.
        if (value == null) {
            return null;
        }
        for (ValueConverter converter : converters) {
            if (converter.isSupported(value.getClass())) {
                return converter.toValue(value);
            }
        }
        return null;
    }

    public static String toJsonString(Object source) {
        Object json = JSONObject.wrap(adaptValue(source));
        // A bare string must be quoted to be valid JSON, so hi becomes "hi"; other wrapped values
        // already print as JSON text, and null prints as null.
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }
}

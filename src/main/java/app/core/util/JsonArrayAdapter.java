/*
 * Converts Java arrays in both directions. Outward, each element becomes a plain value in a List.
 * Inward, an org.json.alipay a value becomes a typed array, and each element is converted to the
 * component type.
 */
package app.core.util;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

/** Java arrays as JSON arrays, for the JsonParser stack. */
public class JsonArrayAdapter implements TypeConverter, ValueConverter {
    @Override
    public boolean isSupported(Class<?> type) {
        // Any array class qualifies, including primitive ones, since java.lang.reflect.Array reads
        // and writes both.
        return type.isArray();
    }

    @Override
    public Object toValue(Object array) {
        // Each element is flattened by JsonConverter.adaptValue, so nested arrays become nested
        // lists and an empty array gives an empty list.
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) {
            result.add(JsonConverter.adaptValue(Array.get(array, i)));
        }
        return result;
    }

    @Override
    public Object convert(Object value, Type type) {
        // Only an exact a instance is accepted; subclasses and every other value give null.
        if (!value.getClass().equals(a.class)) {
            return null;
        }
        a jsonArray = (a) value;
        // For a target of String[] the component is String, so an a whose a() is 2 gives new
        // String[2], filled from a(0) and a(1).
        Class<?> componentType = TypeResolver.getRawType2(type).getComponentType();
        Object result = Array.newInstance(componentType, jsonArray.a());
        for (int i = 0; i < jsonArray.a(); i++) {
            Array.set(result, i, JsonParser.convertValue(jsonArray.a(i), componentType));
        }
        return result;
    }
}

/*
 * Converts objects to and from JSON-like data by reflection over every declared field up the class
 * chain. toValue passes each non-null field value through JsonConverter.adaptValue and collects
 * the results in a TreeMap sorted by name. convert creates the target with its no-argument
 * constructor and fills each field whose name the source object contains, converting values with
 * JsonParser. Reflection failures are rethrown unchecked through sneakyThrow.
 */
package app.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import lombok.Lombok;
import org.json.alipay.b;

public class ReflectiveSerializer implements TypeConverter, ValueConverter {

    /**
     * Returns null for a null field or object, for the field matching the decoded excluded name,
     * and for a null value; toValue then leaves such fields out.
     */
    public static Object serializeField(java.lang.reflect.Field field, Object object) {
        if (field == null || object == null) return null;
        String fieldName = field.getName();
        if (StringLookup.decode("").equals(fieldName)) return null;
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        try {
            Object value = field.get(object);
            if (value == null) return null;
            field.setAccessible(accessible);
            return JsonConverter.adaptValue(value);
        } catch (Throwable t) {
            throw Lombok.sneakyThrow(t);
        }
    }

    @Override
    public boolean isSupported(Class<?> type) {
        return true;
    }

    @Override
    public Object toValue(Object object) {
        Map<String, Object> result = new TreeMap<>();
        Class<?> clazz = object.getClass();
        Field[] fields;
        // Walks from the object's class up to, but not including, Object. The subclass is handled
        // first, so when a superclass declares a field with the same name and a non-null value,
        // that later put replaces the subclass entry.
        while (true) {
            fields = clazz.getDeclaredFields();
            if (clazz.equals(Object.class)) break;
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    Object value = serializeField(field, object);
                    if (value != null)
                        result.put(field.getName(), value);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    @Override
    public Object convert(Object source, Type type) {
        try {
            // Only an exact b instance is accepted, not a subclass; anything else yields null.
            // type must be a Class, so a parameterized type fails the cast and is rethrown.
            if (!source.getClass().equals(b.class))
                return null;

            b json = (b) source;
            Class<?> clazz = (Class<?>) type;
            Object instance = clazz.newInstance();

            while (!clazz.equals(Object.class)) {
                Field[] fields = clazz.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        String name = field.getName();
                        Type fieldType = field.getGenericType();
                        // Fields absent from the JSON keep whatever value the no-argument
                        // constructor gave them.
                        if (json.b(name)) {
                            field.setAccessible(true);
                            Object converted = JsonParser.convertValue(json.a(name), fieldType);
                            field.set(instance, converted);
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
            return instance;
        } catch (Throwable t) {
            throw Lombok.sneakyThrow(t);
        }
    }
}

/*
 * Converter for Set targets: isSupported accepts Set and any subtype of it. convert accepts only
 * an object whose class is exactly a; for every index below the count a() returns, it converts
 * a(i) through JsonParser.convertValue into a new HashSet. Elements that are equal after
 * conversion collapse into one, so the set can be smaller than the source.
 */
package app.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

public class SetTypeAdapter implements TypeConverter {
    @Override
    public boolean isSupported(Class<?> cls) {
        return java.util.Set.class.isAssignableFrom(cls);
    }

    @Override
    public Object convert(Object obj, Type type) {
        // The class is compared exactly, so any subclass of a yields null. A null obj throws
        // NullPointerException.
        if (!obj.getClass().equals(a.class)) {
            return null;
        }
        a jSONArray = (a) obj;
        Set hashSet = new HashSet();
        Type elementType = Object.class;
        // For a target type of Set<Integer> the element type is Integer; for a raw Set it stays
        // Object.
        if (type instanceof ParameterizedType) {
            elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        }

        for (int i = 0; i < jSONArray.a(); i++) {
            hashSet.add(JsonParser.convertValue(jSONArray.a(i), elementType));
        }

        return hashSet;
    }
}

/*
 * Converts between Java collections and JSON arrays for a reflection-driven mapper. toValue walks
 * any Iterable and passes each element through JsonConverter.adaptValue into a new ArrayList.
 * convert goes the other way: it accepts only an instance of class a, builds an empty collection
 * of the requested type with createCollection, and converts each element to the generic element
 * type with JsonParser.convertValue. isSupported lets the mapper pick this adapter for any
 * Collection subtype.
 */
package app.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a;

public class CollectionAdapter implements TypeConverter, ValueConverter{

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Collection<Object> createCollection(Class<?> collectionClass, Type collectionType) {
		Collection molecule = null;
		// The checks run in order, so an abstract or interface type gets the first concrete class
		// it can hold. Collection, Set and Iterable-like supertypes resolve to HashSet, SortedSet
		// resolves to TreeSet, and List resolves to ArrayList.
		if (collectionClass == AbstractCollection.class) {
			molecule = new ArrayList();
		} else if (collectionClass.isAssignableFrom(HashSet.class)) {
			molecule = new HashSet();
		} else if (collectionClass.isAssignableFrom(LinkedHashSet.class)) {
			molecule = new LinkedHashSet();
		} else if (collectionClass.isAssignableFrom(TreeSet.class)) {
			molecule = new TreeSet();
		} else if (collectionClass.isAssignableFrom(ArrayList.class)) {
			molecule = new ArrayList();
		} else if (collectionClass.isAssignableFrom(EnumSet.class)) {
			Type itemType;
			// The enum element class comes from the first type argument. A raw EnumSet falls back
			// to Object.
			if (collectionType instanceof ParameterizedType) {
				itemType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
			} else {
				itemType = Object.class;
			}
			molecule = EnumSet.noneOf((Class) itemType);
		} else {
			// Any other type needs an accessible no-arg constructor. A failure becomes an
			// IllegalArgumentException with the class name appended.
			try {
				molecule = (Collection) collectionClass.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(StringLookup.decode("")
						+ collectionClass.getName());
			}
		}
		return molecule;
	}

	@Override
	public boolean isSupported(Class<?> type) {
		return Collection.class.isAssignableFrom(type);
	}

	@Override
	public Object toValue(Object object) {
        List<Object> result = new ArrayList<Object>();
        for (Object item: (Iterable<?>)object) {
            result.add(JsonConverter.adaptValue(item));
        }
        return result;
	}

	@Override
	public Object convert(Object value, Type type) {
		// The class must match exactly, so a subclass of a, or any other input, yields null
		// instead of an exception.
		if (!value.getClass().equals(a.class)) {
			return null;
		}
		Class<?> rawType = TypeResolver.getRawType2(type);
		a jsonArray = (a)value;
		Collection<Object> result = createCollection(rawType, type);
		// Only parameterized targets are accepted. A raw collection type throws after the empty
		// collection is built, because the element type is unknown.
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			Type elementType = parameterizedType.getActualTypeArguments()[0];
			// Elements are converted in order to the first type argument. For a List<Date>, each
			// entry goes through JsonParser.convertValue with Date.class.
			for (int i = 0; i < jsonArray.a(); i++) {
				Object adaptedValue = JsonParser.convertValue(jsonArray.a(i), elementType);
				result.add(adaptedValue);
			}
		} else {
			throw new IllegalArgumentException(StringLookup.decode(""));
		}
		return result;
	}
	
}

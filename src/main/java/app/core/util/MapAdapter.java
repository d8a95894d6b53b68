/*
 * Converts between Java maps and JSON objects. toValue copies a map with String keys into a
 * TreeMap, so its output keys are sorted, and adapts each value with JsonConverter.adaptValue.
 * convert accepts only an instance of class b and builds an empty map of the requested type
 * through createMap. It then fills that map from each key of the JSON object: values of simple
 * class types are stored as they are, and others are converted to the declared value type with
 * JsonParser.convertValue.
 */
package app.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.alipay.b;

/** JSON Object反序列化为Map  <br>  */
public class MapAdapter implements TypeConverter, ValueConverter{

	@Override
	public boolean isSupported(Class<?> type) {
		return Map.class.isAssignableFrom(type);
	}

	@SuppressWarnings("unchecked")
    @Override
	public Object toValue(Object object) {
		Map<String, Object> jsonObject = new TreeMap<String, Object>();
		Set<java.util.Map.Entry<Object, Object>> set = ((Map<Object, Object>) object).entrySet();
		for (java.util.Map.Entry<Object, Object> entry : set) {
			// Any non-String key aborts the whole conversion, and the entries copied before it are
			// discarded with the partial map.
			if (!(entry.getKey() instanceof String)) {
				throw new IllegalArgumentException(StringLookup.decode(""));
			} else {
				jsonObject.put((String) entry.getKey(),
						JsonConverter.adaptValue(entry.getValue()));
			}
		}
		return jsonObject;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<Object, Object> createMap(Type type) {
		// Matching is by exact class identity. Interfaces listed here get a default implementation
		// (SortedMap gets TreeMap), while a subclass such as a custom HashMap reaches the
		// reflective branch below.
		if (type == Properties.class) {
			return new Properties();
		} else if (type == Hashtable.class) {
			return new Hashtable();
		} else if (type == IdentityHashMap.class) {
			return new IdentityHashMap();
		} else if (type == SortedMap.class || type == TreeMap.class) {
			return new TreeMap();
		} else if (type == ConcurrentMap.class || type == ConcurrentHashMap.class) {
			return new ConcurrentHashMap();
		} else if (type == Map.class || type == HashMap.class) {
			return new HashMap();
		} else if (type == LinkedHashMap.class) {
			return new LinkedHashMap();
		} else if (type instanceof ParameterizedType) {
			return createMap(((ParameterizedType) type).getRawType());
		} else {
			// Remaining types are treated as classes. Interfaces are rejected before reflection,
			// and concrete classes need an accessible no-arg constructor.
			Class<?> clazz = (Class<?>) type;
			if (clazz.isInterface()) {
				throw new IllegalArgumentException(StringLookup.decode("")
						+ type);
			}
			try {
				return (Map<Object, Object>)clazz.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(StringLookup.decode("")
						+ type, e);
			}
		}
	}

	@Override
	public Object convert(Object value, Type type) {
		if (!value.getClass().equals(b.class)) {
			return null;
		}
		
		b json = (b)value;
		
		// The map is created before the type checks, so an unsupported type can fail inside
		// createMap first.
		Map<Object, Object> result = createMap(type);
		
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			Type keyType = parameterizedType.getActualTypeArguments()[0];
			Type valueType = parameterizedType.getActualTypeArguments()[1];
			// Only String keys are accepted; Map<Integer, String>, for example, throws.
			if (String.class == keyType) {
				Iterator<String> keyIt = json.a();
				while (keyIt.hasNext()) {
					String key = keyIt.next();
					// Generic value types such as List<String> are not Class instances, so they
					// always go through convertValue.
					Object adaptedValue = valueType instanceof Class && TypeResolver.isSimpleType((Class<?>)valueType) ? 
							json.a(key) : JsonParser.convertValue(json.a(key), valueType);
					result.put(key, adaptedValue);
				}
			} else {
				throw new IllegalArgumentException(StringLookup.decode(""));
			}
		} else {
			throw new IllegalArgumentException(StringLookup.decode(""));
		}
		return result;
	}

}

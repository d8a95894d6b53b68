/*
 * Converts JSON text, or values that are already parsed, into a requested Java type by trying a
 * fixed chain of converters. fromJson wraps text that has one of two recognized pairs of opening
 * and closing markers in one of two parsed JSON classes. It then passes the result to
 * convertValue, which asks each converter in list order and stops at the first non-null result.
 */
package app.core.util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

public class JsonParser {
  /**
   * The list is public, static and mutable, so converters added at runtime join the chain for
   * every caller; registration order decides which converter gets the first chance.
   */
  public static List<TypeConverter> converters = new ArrayList<>();

  /*
   *
   * Starts Json Parsers presets
   *
   */

  static {
    converters.add(new PassThroughConverter());
    converters.add(new EnumTypeAdapter());
    converters.add(new DateAdapter());
    converters.add(new MapAdapter());
    converters.add(new SetTypeAdapter());
    converters.add(new CollectionAdapter());
    converters.add(new JsonArrayAdapter());
    converters.add(new ReflectiveSerializer());
  }

  public static final <T> T convertValue(Object value, Type elementType) {
    T mObject = null;
    for (TypeConverter converter : converters) {
      // A converter that supports the raw type but returns null lets later converters try; if none
      // succeeds, the result is null.
      if (converter.isSupported(TypeResolver.getRawType2(elementType))) {
        mObject = (T) converter.convert(value, elementType);
        if (mObject != null) break;
      }
    }
    return mObject;
  }

  public static final Object fromJson(String value, Type elementType) {
    // Null or empty input gives null, but whitespace-only input trims to an empty string that
    // still goes to convertValue.
    if (value == null || value.length() == 0) return null;
    Object mObject = null;
    value = value.trim();
    if (value.startsWith(StringCodec.decode("FA==")) && value.endsWith(StringCodec.decode("Eg=="))) {
      mObject = new a(value);
    } else if (value.startsWith(StringCodec.decode("NA==")) && value.endsWith(StringCodec.decode("Mg=="))) {
      mObject = new b(value);
    } else {
      // Text that matches neither marker pair is converted as a plain string.
      return convertValue(value, elementType);
    }
    return convertValue(mObject, elementType);
  }
}

/*
 * Wraps one JSON scalar (a boolean, number or string) in a single value field and converts it on
 * request. setValue normalizes what the constructors pass. The getAs methods convert between the
 * three kinds, parsing the string form when needed. equals and hashCode compare numbers by
 * magnitude rather than by boxed type.
 */
package app.core.util;

import java.math.BigInteger;

public final class JsonPrimitiveValue extends JsonValue {
    /**
     * isSupportedType always receives boxed objects, so its matches come from the wrapper classes
     * in this list.
     */
    public static final Class<?>[] SUPPORTED_TYPES = {
            int.class,
            long.class,
            short.class,
            float.class,
            double.class,
            byte.class,
            boolean.class,
            char.class,
            Integer.class,
            Long.class,
            Short.class,
            Float.class,
            Double.class,
            Byte.class,
            Boolean.class,
            Character.class,
    };

    public Object value;

    public JsonPrimitiveValue(Boolean bool) {
        setValue(bool);
    }

    public JsonPrimitiveValue(Number number) {
        setValue(number);
    }

    public JsonPrimitiveValue(String string) {
        setValue(string);
    }

    /**
     * A Character becomes a one-character String, so 'x' is stored as "x" and isString then
     * reports true. Every other argument must be a Number, a String or a listed wrapper type, or
     * the precondition check rejects it.
     */
    public void setValue(Object primitive) {
        if (primitive instanceof Character) {
            char c = (Character) primitive;
            // convert characters to strings since in json, characters are represented as a single
            // character string
            this.value = String.valueOf(c);
        } else {
            Preconditions2.checkArgument(primitive instanceof Number || isSupportedType(primitive));
            this.value = primitive;
        }
    }

    /**
     * Returns true if the specified type is one of the supported primitive
     * type.
     */
    public static boolean isSupportedType(Object value) {
        if (value instanceof String) {
            return true;
        }
        Class<?> classOfPrimitive = value.getClass();
        for (Class<?> standardPrimitive : SUPPORTED_TYPES) {
            if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
                return true;
            }
        }
        return false;
    }

    public Boolean getAsBoolean() {
        return ((Boolean) value);
    }

    public Number getAsNumber() {
        // A string value is wrapped in a LazyNumber built from the text rather than cast, so
        // callers get a Number even when the JSON held "12" as text.
        return value instanceof String ? new LazyNumber((String) value) : (Number) value;
    }

    public String getAsString() {
        if (isNumber()) {
            return getAsNumber().toString();
        } else if (isBoolean()) {
            return getAsBoolean().toString();
        } else {
            return (String) value;
        }
    }

    public int getAsInt() {
        // A non-number is parsed from its string form, so "42" yields 42, while a Boolean gives
        // "true" and Integer.parseInt throws NumberFormatException.
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    public double getAsDouble() {
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    public long getAsLong() {
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean getAsBooleanLenient() {
        if (isBoolean()) {
            return getAsBoolean();
        }
        // Only the text "true", ignoring case, gives true; any other string gives false.
        return Boolean.parseBoolean(getAsString());
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public static boolean isIntegral(JsonPrimitiveValue primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger
                    || number instanceof Long
                    || number instanceof Integer
                    || number instanceof Short
                    || number instanceof Byte;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        JsonPrimitiveValue other = (JsonPrimitiveValue) obj;
        if (value == null) {
            return other.value == null;
        }

        // Integral kinds compare as longs, so Integer 5 equals Long 5; other number pairs compare
        // as doubles, where 0.5f and 0.5 match.
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // Two NaN values are treated as equal.
            double b = other.getAsNumber().doubleValue();
            return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
        }
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        // Integral values hash from their long value, matching equals: Integer 5 and Long 5 both
        // fold to 5 ^ (5 >>> 32) = 5.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }
}

/*
 * Keeps the digits as text so no precision is lost until a typed value is requested. Each call
 * parses the text again.
 */
package app.core.util;

import java.math.BigDecimal;

/** A number kept as the text it was read from, converted when a value is asked for. */
public final class LazyNumber extends Number {
    public final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Text that isn't a plain int, such as "3000000000" or "2.7", goes through longValue
            // and is then cast, so 3000000000 wraps to a negative int and 2.7 becomes 2.
            return (int) longValue();
        }
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // BigDecimal accepts decimals and exponents, so "2.7" gives 2 and "1e3" gives 1000;
            // text that no format accepts still throws NumberFormatException.
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares the text, so "1.0" and "1" are unequal even though their values match.
        return obj == this || obj instanceof LazyNumber && value.equals(((LazyNumber) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}

/*
 * Converter that reports which types it supports and transforms a value.
 */
package app.core.util;

public interface ValueConverter {


    boolean isSupported(Class<?> type);

    Object toValue(Object place);
}

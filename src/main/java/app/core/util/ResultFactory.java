/*
 * Single-method contract for producing a ValueSource, failing with BaseException.
 */
package app.core.util;

public interface ResultFactory {
    ValueSource create() throws BaseException;
}

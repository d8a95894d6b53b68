/*
 * Receives one result value of type T through onResult.
 */
package app.core.util;

public interface ResultCallback<T> {
    void onResult(T data);
}

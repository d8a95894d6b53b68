/*
 * Callback with a success signal that takes no arguments and an error signal that carries a
 * message string.
 */
package app.core.util;

public interface ResultListener {
    void onSuccess();

    void onError(String error);
}

/*
 * Callback that receives one string through onError when an operation fails.
 */
package app.core.util;

public interface ResultCallback5 {
    void onError(String result);
}

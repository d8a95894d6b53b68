/*
 * Callback that receives one Composition result through onValue.
 */
package app.core.util;

public interface ValueCallback2 {
    void onValue(Composition result);
}

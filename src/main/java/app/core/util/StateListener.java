/*
 * Callback that receives a single boolean state through onStateChanged.
 */
package app.core.util;

public interface StateListener {
    void onStateChanged(boolean state);
}

/*
 * Callback that receives an integer index when a caller reports a change.
 */
package app.core.util;

public interface OnIndexChangeListener {
    void onIndexChanged(int index);
}

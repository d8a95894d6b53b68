/*
 * Callback receiving a loaded RefreshResult and a flag saying whether more data remains.
 */
package app.core.util;

public interface RefreshCallback {
    void onLoaded(boolean hasMore, RefreshResult result);
}

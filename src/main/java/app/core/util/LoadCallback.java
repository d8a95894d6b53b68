/*
 * Takes a single boolean, true when the finished load succeeded.
 */
package app.core.util;

/** What the ad SDK registers with ServiceLocator to hear that a load finished. */
public interface LoadCallback {
    void onLoaded(boolean success);
}

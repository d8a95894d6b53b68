package app.core.util;

/**
 * Stand-in for the ad SDK's native-ad callback (no ad SDK is served): the loader closes the ad
 * slot with a reason when it has no ad to show.
 */
public interface NativeAdCallback {
    void onClose(String message);
}

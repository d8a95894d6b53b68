package app.core.util;

import android.content.Context;

/**
 * Stand-in for the ad SDK's native-ad loader (no ad SDK is served). It has no ads: every load is
 * answered at once with {@link NativeAdCallback#onClose}, so the caller hides its ad slot and goes
 * on. It records nothing and sends nothing.
 */
public final class NativeAdLoader {

    public static final String NO_AD = "no ad";

    public static void load(Context context, int widthDp, int heightDp, String placementId, NativeAdCallback callback) {
        if (callback != null) {
            callback.onClose(NO_AD);
        }
    }
}

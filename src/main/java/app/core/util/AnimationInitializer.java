package app.core.util;

import android.app.Application;

public class AnimationInitializer {
    // The parameters are not used; only the SDK setup is triggered.
    public static void initialize(Application application, boolean enableLog,
                                  String sdkVersion, String animVersion, GifMarker marker) {
        SdkSetup.init();
    }
}

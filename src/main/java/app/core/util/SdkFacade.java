/*
 * Guards IdentityClient calls behind init. isInitialized and getChannel throw while
 * FeatureFlags.flagPrimary is false. isInitialized returns whether the client supports the
 * application context, as recorded by init.
 */
package app.core.util;

import android.content.Context;

/**
 * 检查是否初始化
 */
public class SdkFacade {
    public static boolean isInitialized() {
        if (!FeatureFlags.flagPrimary) {
            throw new RuntimeException(StringLookup.decode(""));
        }
        return FeatureFlags.flagSecondary;
    }

    public static void init(Context context) {
        FeatureFlags.flagSecondary = IdentityClient.InstanceHolder.instance.isSupported(context.getApplicationContext());
        // This flag is set last, so the support result is already stored when the checks start
        // passing.
        FeatureFlags.flagPrimary = true;
    }

    public static String getChannel(Context context) {
        if (!FeatureFlags.flagPrimary) {
            throw new RuntimeException(StringLookup.decode(""));
        }
        return IdentityClient.InstanceHolder.instance.getIdentifier(context.getApplicationContext(), StringLookup.decode(""));
    }
}

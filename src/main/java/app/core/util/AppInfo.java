/*
 * versionCode is computed once, when the class is first loaded; if SdkHelper has no context at
 * that moment it stays 0 for the life of the process.
 */
package app.core.util;

import android.content.Context;

/**
 * The app's version code, read once from the package manager (0 before the SDK has a context).
 */
public final class AppInfo {
    public static final int versionCode = readVersionCode(SdkHelper.getContext());

    public static int readVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // Casting the long code to int drops its upper 32 bits.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}

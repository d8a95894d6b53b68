/*
 * An eagerly created singleton. Its instance methods read the app context from AppContextHolder
 * and fetch a cached token from SecureInfoCache. The static root check probes fixed directories
 * for a file named su.
 */
package app.core.util;

import android.content.Context;

import java.io.File;

/**
 * The device facts the payment pieces ask for: the app's context, the device-security token
 * ({@link SecureInfoCache}) and whether the device is rooted (an {@code su} binary on the system paths).
 */
public final class RootDetector {
    private static final RootDetector INSTANCE = new RootDetector();
    /**
     * Every entry ends in a slash, so appending "su" forms a full path.
     */
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};

    public static RootDetector getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.appContext;
    }

    public String getSecureInfo() {
        return SecureInfoCache.getCachedApdidToken(null, getContext(), "", "");
    }

    public static boolean hasRootFiles() {
        for (String dir : SU_DIRS) {
            // Returns at the first directory that holds an entry named su, without checking
            // whether it can run.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}

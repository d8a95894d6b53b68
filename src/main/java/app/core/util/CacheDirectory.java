/*
 * Chooses a cache directory string: two ROM checks each return their own decoded path first,
 * otherwise ConstantStrings.primaryKey is returned on every remaining branch, whether the context
 * is null or not. getRootDir returns ConstantStrings.tertiaryKey.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

public class CacheDirectory {

    static {
        StringLookup.decode("");
    }

    public static String getRootDir() {
        return ConstantStrings.tertiaryKey;
    }

    public static String getCacheDirectory(Context context) {
        if (RomChecker.matchesPrimaryRom()) {
            return StringLookup.decode("");
        }
        if (RomChecker.matchesSecondaryRom()) {
            return StringLookup.decode("");
        }
        if (context == null) {
            return ConstantStrings.primaryKey;
        }
        String primaryKey = ConstantStrings.primaryKey;
        if(!TextUtils.isEmpty(primaryKey)) {
            return primaryKey;
        }
        return ConstantStrings.primaryKey;
    }

}

/*
 * Reads and writes two string preferences through PreferenceStore2 under keys built from a hidden
 * prefix; check and the two handlers only log.
 */
package app.core.util;

import android.app.Activity;

/** Keeps the signed-in user's id and login time that the payment module broadcasts, until they are cleared. */
public class AuthManager {

    public static void check(Activity activity, String tag) {
        LogUtil.logTagged(tag + getUserId());
    }

    public static void saveCredentials(String userId, String loginTime) {
        PreferenceStore2.putString(StringLookup.decode("") + "auth.user", userId);
        PreferenceStore2.putString(StringLookup.decode("") + "auth.time", loginTime);
    }

    public static String getUserId() {
        return PreferenceStore2.getString(StringLookup.decode("") + "auth.user", "");
    }

    public static void clear() {
        // Clearing stores empty strings rather than removing the keys, so getUserId afterwards
        // returns "", just as when nothing was saved.
        saveCredentials("", "");
    }

    public static void handleConfirm() {
        LogUtil.logTagged(StringLookup.decode(""));
    }

    public static void handleCancel() {
        LogUtil.logTagged(StringLookup.decode(""));
    }
}

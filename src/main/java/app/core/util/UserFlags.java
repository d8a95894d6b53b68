/*
 * Static helpers for the current user's membership state, two stored boolean flags and a keyed set
 * of callbacks. The flags are read and written through SpStorage under PREF_KEY_MAIN, with
 * PREF_KEY_TERTIARY or PREF_KEY_SECONDARY as the second key, and each defaults to false. The
 * notify methods post to the main handler, which then calls onConfirm or onCancel on every
 * registered callback. Setting a flag and notifying are separate calls.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.UserInfo;

import java.util.HashMap;

public class UserFlags {

    public static final String PREF_KEY_MAIN = StringDecryptor.decrypt("");
    public static final String PREF_KEY_SECONDARY = StringDecryptor.decrypt("");
    public static final String PREF_KEY_TERTIARY = StringDecryptor.decrypt("");

    /**
     * Keyed by a caller-chosen name. Registering an existing key replaces its callback, and
     * entries stay until unregisterListener removes them.
     */
    public static HashMap<String, ReplyCallback> listeners = new HashMap<String, ReplyCallback>();

    /**
     * Reads the type from PaySdkKt, not from the VipInfo that isVip checks.
     */
    public static int getUserLevel() {
        return PaySdkKt.getVipType();
    }

    /**
     * Missing user info or VipInfo counts as not a member. Type 0 returns false and type 1 returns
     * true with no time check; any other type is checked against its end time.
     */
    public static boolean isVip() {
        UserInfo userInfo = AppSdkManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        UserInfo.VipInfo vipInfo = userInfo.getVipInfo();
        if (vipInfo == null) {
            return false;
        }
        int vipType = vipInfo.getVipType();
        if (vipType == 0) {
            return false;
        }
        if (vipType == 1) {
            return true;
        }
        // Time-limited membership: valid while the session time is within the open time plus the valid days
        long vipOpenTime = vipInfo.getVipOpenTime();
        int vipValidDays = vipInfo.getVipValidDays();
        // Example: opened at 1,000,000 ms with 30 valid days, the end is 1,000,000 + 30 × 86400 ×
        // 1000 = 2,593,000,000, and a session time equal to that still counts.
        return AppSdkManager.getInstance().getSessionTime() <= vipOpenTime + vipValidDays * 86400 * 1000L;
    }

    public static void setMainFlag(boolean confirmed) {
        Context context = AppSdkManager.getInstance().getContext();
        // Only writes the flag; it does not call notifyMainChanged.
        SpStorage.getInstance().putBoolean(context, PREF_KEY_MAIN, PREF_KEY_TERTIARY, confirmed);
    }

    public static boolean isMainFlagSet() {
        Context context = AppSdkManager.getInstance().getContext();
        return SpStorage.getInstance().getBoolean(context, PREF_KEY_MAIN, PREF_KEY_TERTIARY, Boolean.FALSE).booleanValue();
    }

    public static void setSecondaryFlag(boolean confirmed) {
        Context context = AppSdkManager.getInstance().getContext();
        SpStorage.getInstance().putBoolean(context, PREF_KEY_MAIN, PREF_KEY_SECONDARY, confirmed);
    }

    public static boolean isSecondaryFlagSet() {
        Context context = AppSdkManager.getInstance().getContext();
        return SpStorage.getInstance().getBoolean(context, PREF_KEY_MAIN, PREF_KEY_SECONDARY, Boolean.FALSE).booleanValue();
    }

    public static void notifyMainChanged() {
        // Posting defers the callbacks to the main thread even when called from it, so they run
        // after this method has returned.
        AppSdkManager.getInstance().getMainHandler().post(() -> {
            if (listeners.isEmpty()) {
                return;
            }
            for (String key : listeners.keySet()) {
                ReplyCallback replyCallback = listeners.get(key);
                if (replyCallback != null) {
                    replyCallback.onConfirm();
                }
            }
        });
    }

    public static void notifySecondaryChanged() {
        // Same as notifyMainChanged except that each callback receives onCancel.
        AppSdkManager.getInstance().getMainHandler().post(() -> {
            if (listeners.isEmpty()) {
                return;
            }
            for (String key : listeners.keySet()) {
                ReplyCallback replyCallback = listeners.get(key);
                if (replyCallback != null) {
                    replyCallback.onCancel();
                }
            }
        });
    }

    /**
     * @param key 注册监听回调
     */
    public static void registerListener(String key, ReplyCallback replyCallback) {
        // Empty keys and null callbacks are ignored, so this path never stores a null callback.
        if (TextUtils.isEmpty(key) || replyCallback == null) {
            return;
        }
        listeners.put(key, replyCallback);
    }

    /**
     * @param key 取消注册监听回调
     */
    public static void unregisterListener(String key) {
        // An empty or unknown key leaves the map unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        listeners.remove(key);
    }
}

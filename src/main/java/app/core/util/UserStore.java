/*
 * Keeps the signed-in user in two places: `AppSdkManager`'s in-memory user and a JSON copy in
 * preferences under `KEY_USER_INFO`. `saveUserInfo` and `reset` always update both together.
 * `setUserLevel` and `sync` change the user's VIP info, save it, and raise
 * `UserFlags.notifySecondaryChanged`. `refresh` deletes the remote VIP file before logging out.
 * VIP data lives in object storage at `WxLoginPresenter.vipPath(userId)`.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前用户的本地保存、会员等级写入与对象存储同步
 */
public class UserStore {
    /** 本地保存当前用户的键（隐藏的键在这里都读作 ""，彼此覆盖，所以用自己的键） */
    private static final String KEY_USER_INFO = "pay_user_info";

    /**
     * Returns null when nothing is stored, when the JSON cannot be parsed, or when the parsed user
     * has an empty user id. An empty string, as written by `reset`, therefore reads as signed out.
     */
    public static UserInfo load() {
        String json = PreferenceHelper.getString(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            UserInfo info = JsonUtils.fromJson(json, UserInfo.class);
            return info == null || TextUtils.isEmpty(info.getUserId()) ? null : info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The in-memory user is set first and the JSON copy written second, so both hold the same
     * object's state.
     */
    public static void saveUserInfo(UserInfo userInfo, String source) {
        AppSdkManager.getInstance().setUserInfo(userInfo);
        PreferenceHelper.putString2(KEY_USER_INFO, JsonUtils.toJson(userInfo));
    }

    public static String currentTime() {
        // Uses the SDK's session time rather than the device clock. `Locale.US` keeps the digits
        // ASCII whatever the device language is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(AppSdkManager.getInstance().getSessionTime()));
    }

    public static String getProductName() {
        Context context = AppSdkManager.getInstance().getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** 订单确认后写入会员等级：1 永久，2 一年，3 一个月；从当前服务器时间起算，并上传到对象存储 */
    public static void setUserLevel(int level) {
        // With no signed-in user nothing is written or uploaded.
        UserInfo userInfo = AppSdkManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        UserInfo.VipInfo vipInfo = userInfo.getVipInfo();
        vipInfo.setVipType(level);
        vipInfo.setVipOpenTime(AppSdkManager.getInstance().getSessionTime());
        // Level 1 gives 99999 days, level 2 gives 365, level 3 gives 31, and any other level gives
        // 0. For example, `setUserLevel(2)` records a 365-day membership starting at the current
        // session time.
        vipInfo.setVipValidDays(level == 1 ? 99999 : level == 2 ? 365 : level == 3 ? 31 : 0);
        saveUserInfo(userInfo, "");
        // Only the VIP info is uploaded, passed through `StringCodec2.encodeIfNotEmpty`, and no
        // upload callback is given.
        CosFileHelper.uploadFile(WxLoginPresenter.vipPath(userInfo.getUserId()),
                StringCodec2.encodeIfNotEmpty(JsonUtils.toJson(vipInfo)), null);
        UserFlags.notifySecondaryChanged();
    }

    /** 重新读取对象存储中的会员资料 */
    public static void sync() {
        final UserInfo userInfo = AppSdkManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        NetworkClient.getInstance().sendRequestCached(String.format(ApiUrls.VIP_INFO_URL, userInfo.getUserId()), null,
                new RequestCallback<UserInfo.VipInfo>() {
                    @Override
                    public void onSuccess(UserInfo.VipInfo data) {
                        // The reference comparison drops the response if the user was replaced or
                        // logged out while the request was in flight. A stale response therefore
                        // never overwrites another account.
                        if (data != null && userInfo == AppSdkManager.getInstance().getUserInfo()) {
                            userInfo.setVipInfo(data);
                            saveUserInfo(userInfo, "");
                            UserFlags.notifySecondaryChanged();
                        }
                    }
                }, UserInfo.VipInfo.class, true);
    }

    /** 注销账号：删除对象存储中的资料，再退出登录 */
    public static void refresh(final KeyboardTalkCallback callback) {
        UserInfo userInfo = AppSdkManager.getInstance().getUserInfo();
        CosFileHelper.deleteFile(WxLoginPresenter.vipPath(userInfo.getUserId()), new IndexedItem<Boolean>() {
            @Override
            public void onData(Boolean deleted) {
                // Runs only after the remote file delete reports back. The local user is then
                // cleared and listeners on the main flag are told.
                reset();
                UserFlags.notifyMainChanged();
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void bindTo(ApiException e) {
                if (callback != null) {
                    callback.onText(e.getMessage());
                }
            }
        });
    }

    /** 退出登录 */
    public static void reset() {
        AppSdkManager.getInstance().setUserInfo(null);
        // Writes an empty string rather than removing the key; `load` treats that as no user.
        PreferenceHelper.putString2(KEY_USER_INFO, "");
    }
}

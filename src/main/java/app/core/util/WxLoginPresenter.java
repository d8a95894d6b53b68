/*
 * Drives WeChat sign-in and the follow-up VIP membership lookup for a LoginView host. startWxLogin
 * sends an auth request and registers a broadcast receiver, which passes the returned code to
 * fetchWxAccessToken. The openid it gets is hashed into a ten-character uid for fetchVipByOpenId.
 * A stored record with a password is saved locally and reported; otherwise loadVipInfo and
 * uploadVipInfo build and upload a new record, which VipUploadCallback saves and reports.
 * verifyVipPassword and refreshVip read the same per-uid record URL, and failures end in a toast.
 */
package app.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.bean.WxLoginResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxLoginPresenter extends BasePresenter<LoginView> {
    /** 微信授权结果广播（由 WXEntryActivity 发出） */
    public static final String ACTION_WX_AUTH = PermissionTag.decrypt("");
    /**
     * Read as an int that defaults to -1, so a broadcast without this extra is treated as a
     * failure with code -1.
     */
    public static final String EXTRA_ERR_CODE = PermissionTag.decrypt("");
    public static final String EXTRA_CODE = PermissionTag.decrypt("");
    /**
     * Reassigned on every startWxLogin call; onDestroy unregisters only the receiver held here.
     */
    public BroadcastReceiver wxReceiver;
    /**
     * Lets only the first broadcast after a login start be handled; startWxLogin resets it to
     * false.
     */
    public boolean authHandled = false;

    public WxLoginPresenter(LoginView view) {
        super(view);
    }

    public void startWxLogin() {
        authHandled = false;
        log(PermissionTag.decrypt(""));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = PermissionTag.decrypt("");
        AppSdkManager.getInstance().getWxApi().sendReq(req);

        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (authHandled) {
                    return;
                }
                authHandled = true;
                // The receiver unregisters itself on its first delivery, so each startWxLogin
                // handles at most one auth result.
                AppSdkManager.getInstance().getContext().unregisterReceiver(this);
                if (intent == null) {
                    handleLoginFailure(PermissionTag.decrypt(""));
                    return;
                }
                // Zero is WeChat's success code; any other value, including the -1 default, is
                // reported with the code appended to the message.
                int errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                if (errCode == 0) {
                    String code = intent.getStringExtra(EXTRA_CODE);
                    if (TextUtils.isEmpty(code)) {
                        handleLoginFailure(PermissionTag.decrypt(""));
                    } else {
                        fetchWxAccessToken(code);
                    }
                } else {
                    handleLoginFailure(PermissionTag.decrypt("") + errCode);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_WX_AUTH);
        AppSdkManager.getInstance().getContext().registerReceiver(wxReceiver, filter);
    }

    /**
     * Common end of every WeChat-step failure: logs the reason, shows a fixed toast, and reopens
     * the base presenter's dialog.
     */
    public final void handleLoginFailure(String message) {
        Logger2.INSTANCE.logDebug(PermissionTag.decrypt("") + message);
        ToastHelper.showShortToast(PermissionTag.decrypt(""));
        showDialog();
    }

    /**
     * Fills the decoded URL pattern with the configured app id, the secret and the auth code, in
     * that order, and requests a WxLoginResponse. Only a response with a non-empty openid
     * continues to fetchVipByOpenId.
     */
    public final void fetchWxAccessToken(final String code) {
        String formatUrl = PermissionTag.decrypt("");

        PaymentConfig config = AppSdkManager.getInstance().getConfig();
        String url = String.format(formatUrl, config.getWxAppId(), config.getWxSecret(), code);
        NetworkClient.getInstance().sendRequestCached(url, null, new RequestCallback<WxLoginResponse>() {
            @Override
            public void bindTo(ApiException error) {
                handleLoginFailure(String.valueOf(error));
            }

            @Override
            public void onSuccess(WxLoginResponse response) {
                if (response == null || TextUtils.isEmpty(response.getOpenId())) {
                    // response may be null here, and string concatenation then writes it as null.
                    handleLoginFailure(PermissionTag.decrypt("") + response);
                    return;
                }
                Logger2.INSTANCE.logDebug(PermissionTag.decrypt("") + response);
                fetchVipByOpenId(response);
            }
        }, WxLoginResponse.class, false);
    }

    /**
     * Builds a VIP record from the current VIP type and the given password. It then uploads the
     * record to vipPath(uid), and the callback finishes the flow.
     */
    public final void uploadVipInfo(final String uid, final String pwd, final boolean isFromWxFlow) {
        UserInfo.VipInfo vipInfo = new UserInfo.VipInfo();
        vipInfo.setVipPwd(pwd);
        vipInfo.setVipType(PaySdkKt.getVipType());
        // Validity in days per VIP type
        int vipType = PaySdkKt.getVipType();
        if (vipType == 1) {
            vipInfo.setVipValidDays(99999);
        } else if (vipType == 2) {
            vipInfo.setVipValidDays(365);
        } else if (vipType == 3) {
            vipInfo.setVipValidDays(31);
        } else {
            vipInfo.setVipValidDays(0);
        }
        // The record is serialized to JSON and passed through encodeIfNotEmpty before upload.
        String content = StringCodec2.encodeIfNotEmpty(JsonUtils.toJsonObject(vipInfo).toString());
        String cosPath = vipPath(uid);
        CosFileHelper.uploadFile(cosPath, content, new VipUploadCallback(this, isFromWxFlow, uid, vipInfo, pwd));
    }

    /** 对象存储中该账号会员资料的路径 */
    public static String vipPath(String uid) {
        String path = String.format(PermissionTag.decrypt(""), uid);
        // where the hidden pattern gives no key, the record is stored where the app reads it back
        return TextUtils.isEmpty(path) ? String.format(ApiUrls.VIP_INFO_URL, uid) : path;
    }

    /**
     * Upload result handler that carries the uid, password and record, so the success path can
     * save and report them. loading is the isFromWxFlow value given to uploadVipInfo; it is only
     * logged and passed on to onVipUploaded.
     */
    public class VipUploadCallback extends IndexedItem<String> {
        public final WxLoginPresenter presenter;
        public final boolean loading;
        public final String userId;
        public final UserInfo.VipInfo info;
        public final String password;

        // 通过构造函数传入外部参数
        public VipUploadCallback(final WxLoginPresenter presenter, final boolean loading,
                                 final String userId, final UserInfo.VipInfo info, final String password) {
            this.presenter = presenter;
            this.loading = loading;
            this.userId = userId;
            this.info = info;
            this.password = password;
        }

        @Override
        public void bindTo(ApiException error) {
            LoadingDialogManager.getInstance().dismissDelayed();
            ToastHelper.showShortToast(PermissionTag.decrypt(""));
        }

        @Override
        public void onData(final String response) {
            // Success work is posted to the SDK's main handler before it touches the loading
            // dialog or the host.
            AppSdkManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleUploadSuccess();
                }
            });
        }

        private void handleUploadSuccess() {
            LoadingDialogManager.getInstance().dismissDelayed();
            Logger2.INSTANCE.logDebug(PermissionTag.decrypt("") + loading);
            // Dismissal comes before the liveness check, so the loading dialog is cleared even
            // when the host is gone.
            if (!presenter.isHostAlive()) {
                return;
            }
            // The record is saved locally before the host is told, so the host sees stored VIP
            // data when onVipUploaded runs.
            saveUserVip(this.userId, info, PermissionTag.decrypt(""));
            Logger2.INSTANCE.logDebug(PermissionTag.decrypt("") + loading + PermissionTag.decrypt("") + presenter.host);
            presenter.host.onVipUploaded(this.userId, this.password, loading);
            Logger2.INSTANCE.logDebug(PermissionTag.decrypt("") + loading);
            UserFlags.notifySecondaryChanged();
        }
    }

    public final void fetchVipByOpenId(WxLoginResponse response) {
        // The same openid always yields the same uid and thus the same record URL; the digest must
        // be at least ten characters or substring throws.
        final String uid = HashUtil.digest(response.getOpenId()).substring(0, 10);
        NetworkClient.getInstance().sendRequestCached(String.format(ApiUrls.VIP_INFO_URL, uid), null,
                new RequestCallback<UserInfo.VipInfo>() {
                    @Override
                    public void bindTo(ApiException error) {
                        Logger2.INSTANCE.errorLog(PermissionTag.decrypt("") + error.getMessage() + PermissionTag.decrypt("")
                                + getCode());
                        // The dialog and toast appear only while the host is alive; the error is
                        // logged either way.
                        if (isHostAlive()) {
                            WxLoginPresenter.this.showDialog();
                            ToastHelper.showShortToast(PermissionTag.decrypt(""));
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo.VipInfo data) {
                        Logger2.INSTANCE.errorLog(PermissionTag.decrypt("") + data + PermissionTag.decrypt("") + getCode());
                        if (!isHostAlive()) {
                            return;
                        }
                        // No record, or a record without a password, means the account has none
                        // yet. With isFromWxFlow false, loadVipInfo skips the fetch and uploads a
                        // new record at once.
                        if (data == null || TextUtils.isEmpty(data.getVipPwd())) {
                            // The uid is passed as both account id and password, so the new
                            // record's password equals the uid.
                            loadVipInfo(uid, uid, false);
                            return;
                        }
                        saveUserVip(uid, data, PermissionTag.decrypt(""));
                        UserFlags.notifySecondaryChanged();
                        host.onVipVerified(data);
                    }
                }, UserInfo.VipInfo.class, true);
    }

    /**
     * With isFromWxFlow true, an existing record is handed to the host and nothing is uploaded.
     * With false, the fetch is skipped and uploadVipInfo runs directly.
     */
    public void loadVipInfo(final String uid, final String pwd, final boolean isFromWxFlow) {
        if (isFromWxFlow) {
            LoadingDialogManager.getInstance().show(getActivity(), PermissionTag.decrypt(""));
            NetworkClient.getInstance().sendRequestCached(String.format(ApiUrls.VIP_INFO_URL, uid), null,
                    new RequestCallback<UserInfo.VipInfo>() {
                        @Override
                        public void bindTo(ApiException error) {
                            Logger2.INSTANCE.errorLog(PermissionTag.decrypt("") + error.getMessage());
                            LoadingDialogManager.getInstance().dismissDelayed();
                            if (isHostAlive()) {
                                ToastHelper.showShortToast(PermissionTag.decrypt(""));
                            }
                        }

                        @Override
                        public void onSuccess(UserInfo.VipInfo data) {
                            Logger2.INSTANCE.errorLog(PermissionTag.decrypt("") + data + PermissionTag.decrypt("") + getCode());
                            // A body returned with any code other than 200, or a 200 without a
                            // body, counts as no record and falls through to uploading a new one.
                            if (getCode() == 200 && data != null) {
                                LoadingDialogManager.getInstance().dismissDelayed();
                                if (isHostAlive()) {
                                    host.onVipLoaded(data);
                                }
                            } else {
                                uploadVipInfo(uid, pwd, isFromWxFlow);
                            }
                        }
                    }, UserInfo.VipInfo.class, true);
        } else {
            uploadVipInfo(uid, pwd, isFromWxFlow);
        }
    }

    /**
     * Reuses the SDK's current UserInfo when present, so its other fields are kept. VIP info, user
     * id and register time are replaced, and the register time is reset on every save, before
     * UserStore persists it with the third argument.
     */
    public static void saveUserVip(String uid, UserInfo.VipInfo vip, String openId) {
        UserInfo userInfo = AppSdkManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setVipInfo(vip);
        userInfo.setUserId(uid);
        userInfo.setRegisterTime(UserStore.currentTime());
        UserStore.saveUserInfo(userInfo, openId);
    }

    /**
     * Fetches the stored record and compares its password with the typed one using equals, so the
     * match is case-sensitive and inputPassword must not be null.
     */
    public void verifyVipPassword(final String uid, final String inputPassword) {
        LoadingDialogManager.getInstance().show(getActivity(), PermissionTag.decrypt(""));
        NetworkClient.getInstance().sendRequestCached(
                String.format(ApiUrls.VIP_INFO_URL , uid), null,
                new RequestCallback<UserInfo.VipInfo>() {
                    @Override
                    public void bindTo(ApiException error) {
                        Logger2.INSTANCE.errorLog(PermissionTag.decrypt("") + error.getMessage() + PermissionTag.decrypt("") + getCode());
                        LoadingDialogManager.getInstance().dismissDelayed();
                        if (isHostAlive()) {
                            ToastHelper.showShortToast(PermissionTag.decrypt(""));
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo.VipInfo data) {
                        LoadingDialogManager.getInstance().dismissDelayed();
                        Logger2.INSTANCE.errorLog(PermissionTag.decrypt("") + data + PermissionTag.decrypt("") + getCode());
                        if (!isHostAlive()) {
                            return;
                        }
                        // A missing record and a wrong password both reach onVipResult with null;
                        // only a match saves the record and calls onVipVerified.
                        if (data == null) {
                            host.onVipResult(data);
                            return;
                        }
                        String storedPassword = data.getVipPwd();
                        if (!inputPassword.equals(storedPassword)) {
                            host.onVipResult(null);
                            return;
                        }
                        saveUserVip(uid, data, PermissionTag.decrypt(""));
                        UserFlags.notifySecondaryChanged();
                        host.onVipVerified(data);
                    }
                }, UserInfo.VipInfo.class, true);
    }

    public void refreshVip() {
        // Uses Constants.getDefault() as both uid and password. isFromWxFlow is true, so an
        // existing record is loaded before any upload is tried.
        loadVipInfo(Constants.getDefault(), Constants.getDefault(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver may already have unregistered itself after handling a result; unregistering
        // again throws IllegalArgumentException, which the empty catch absorbs.
        if (wxReceiver != null) {
            try {
                AppSdkManager.getInstance().getContext().unregisterReceiver(wxReceiver);
            } catch (Exception e) {
            }
        }
    }
}

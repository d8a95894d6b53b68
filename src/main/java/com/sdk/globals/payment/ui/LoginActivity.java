/*
 * Runs an account login and registration screen. It checks the typed account and password and
 * passes them to WxLoginPresenter, whose LoginView callbacks answer with toasts, a dialog or
 * finishing the activity. The mode field is shared by the login and register buttons: a tap on the
 * button of the other mode only switches mode. Every presenter call needs the matching agreement
 * box checked, or it goes through PrivacyTipsDialog, whose onSure repeats the call. initData reads
 * the view fields that initViews assigns, so initViews has to run first.
 */
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.payment.R;

import app.core.util.AppRegister;
import app.core.util.AppSdkManager;
import app.core.util.BaseActivity;
import app.core.util.GuestLoginDialog;
import app.core.util.LoginView;
import app.core.util.Logger2;
import app.core.util.PrivacyTipsDialog;
import app.core.util.RegisterSuccessDialog;
import app.core.util.StringDecryptor;
import app.core.util.ToastUtils;
import app.core.util.WxLoginPresenter;

public class LoginActivity extends BaseActivity<WxLoginPresenter> implements LoginView, View.OnClickListener {
    /**
     * 登录点击
     */
    public TextView accountLoginWay;
    /**
     * 登录账号输入
     */
    public EditText accountInput;
    /**
     * Contains the account and password entry. initData and showLoginMode show or hide it opposite
     * thirdLoginLayout.
     */
    public View accountLoginLayout;
    /**
     * 协议同意
     */
    public CheckBox agreementCheck;
    /**
     * 游客登陆
     */
    public TextView guestButton;
    /**
     * 登录
     */
    public TextView loginButton;
    /**
     * 注册点击
     */
    public TextView registerAccountWay;
    /**
     * 注册
     */
    public TextView registerButton;
    // 0：登录模式，1：注册模式
    public int mode = 1;
    /**
     * 密码输入
     */
    public EditText pwdInput;
    /**
     * Guards only onThirdLoginClicked. agreementCheck separately guards guest login, login and
     * register.
     */
    public CheckBox thirdAgreementCheck;
    public View thirdLoginLayout;
    /**
     * Kept so onRequestPermissionsResult can reach the dialog that onVipUploaded opens.
     */
    public RegisterSuccessDialog verifyDialog;

    /**
     * When the config enables third login, LoginActivityV2 opens instead of this class.
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity.
     */
    public static void start(Context context) {
        Intent intent;
        // 若使用第三方登录
        if (AppSdkManager.getInstance().getConfig().isUseThirdLogin()) {
            intent = new Intent(context, LoginActivityV2.class);
        }else {
            intent = new Intent(context, LoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when the config enables third login and AppRegister reports the app as installed
     * on this device.
     */
    public final boolean isThirdLoginVisible() {
        return AppSdkManager.getInstance().getConfig().isUseThirdLogin() &&
                AppRegister.isAppInstalled(LoginActivity.this);
    }

    public final boolean isQuickLoginAvailable() {
        return AppSdkManager.getInstance().getConfig().isQuickLogin();
    }

    /**
     * Empties both fields; showLoginMode and the first login tap in register mode use it.
     */
    public final void clearInputs() {
        this.accountInput.setText("");
        this.pwdInput.setText("");
    }

    /**
     * Same effect as clearInputs; used by the register-mode paths.
     */
    public final void clearFields() {
        this.accountInput.setText("");
        this.pwdInput.setText("");
    }

    /**
     * A checked box starts login at once. Otherwise only onSure starts it, and cancelling leaves
     * the box unchecked, so the next tap shows the tips again.
     */
    public final void onThirdLoginClicked() {
        if (this.thirdAgreementCheck.isChecked()) {
            ((WxLoginPresenter) getPresenter()).startWxLogin();
        } else {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    ((WxLoginPresenter) LoginActivity.this.getPresenter()).startWxLogin();
                }

                @Override
                public void onCancel(PrivacyTipsDialog privacyTipsDialog) {

                }
            });
        }
    }

    /**
     * Same consent pattern as onThirdLoginClicked, but it tests agreementCheck and calls
     * refreshVip.
     */
    public final void onGuestLoginClicked() {
        if (!this.agreementCheck.isChecked()) {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    ((WxLoginPresenter) LoginActivity.this.getPresenter()).refreshVip();
                }

                @Override
                public void onCancel(PrivacyTipsDialog privacyTipsDialog) {

                }
            });
        } else {
            ((WxLoginPresenter) getPresenter()).refreshVip();
        }
    }

    /**
     * In register mode the first tap only sets mode to 0 and clears the fields, without submitting
     * and without changing button visibility. The next tap runs the checks.
     */
    public final void onLoginClicked() {
        if (this.mode == 1) {
            this.mode = 0;
            clearInputs();
            return;
        }
        // Trimming means leading and trailing spaces do not count toward the 8 to 12 character
        // range.
        final String trim = this.accountInput.getText().toString().trim();
        final String trim2 = this.pwdInput.getText().toString().trim();
        // Checks run in order: empty account, empty password, account over 12, account under 8,
        // password over 12, password under 8. The first failure shows its toast and stops. For
        // example, a 6-character account with a valid password fails at the account-under-8 check.
        if (TextUtils.isEmpty(trim)) {
            showToast(StringDecryptor.decrypt(""));
        } else if (TextUtils.isEmpty(trim2)) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim2.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim2.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
        } else if (!this.agreementCheck.isChecked()) {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    ((WxLoginPresenter) LoginActivity.this.getPresenter()).verifyVipPassword(trim, trim2);
                }

                @Override
                public void onCancel(PrivacyTipsDialog privacyTipsDialog) {

                }
            });
        } else {
            ((WxLoginPresenter) getPresenter()).verifyVipPassword(trim, trim2);
        }
    }

    /**
     * Mirrors onLoginClicked, except the first tap in login mode switches mode to 1. Both "over
     * 12" checks run before the "under 8" checks. So a 3-character account with a 20-character
     * password gets the password-too-long toast here, while login would report the short account.
     */
    public final void onRegisterClicked() {
        if (this.mode == 0) {
            this.mode = 1;
            clearFields();
            return;
        }
        final String trim = this.accountInput.getText().toString().trim();
        final String trim2 = this.pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            showToast(StringDecryptor.decrypt(""));
        } else if (TextUtils.isEmpty(trim2)) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim2.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
        } else if (trim2.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
        } else if (!this.agreementCheck.isChecked()) {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    ((WxLoginPresenter) LoginActivity.this.getPresenter()).loadVipInfo(trim, trim2, true);
                }

                @Override
                public void onCancel(PrivacyTipsDialog privacyTipsDialog) {

                }
            });
        } else {
            ((WxLoginPresenter) getPresenter()).loadVipInfo(trim, trim2, true);
        }
    }

    /**
     * Posts through runOnUiThread so presenter callbacks can show toasts whatever thread they
     * arrive on.
     */
    public final void showToast(final String str) {
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.showShortToast(str);
            }
        });
    }

    /**
     * Stores the dialog so permission results can reach it. Any dismissal then finishes the
     * activity through onDialogDismissed.
     */
    private void showVerifyDialog(String str, String str2) {
        this.verifyDialog = RegisterSuccessDialog.showRegisterTip(this, str, str2);
        this.verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                LoginActivity.this.onDialogDismissed(dialogInterface);
            }
        });
        Logger2.logDebug(StringDecryptor.decrypt(""));
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * Sets mode 0, shows the login button and the link to register, and hides the register button.
     * It also clears the fields and unchecks agreementCheck, so consent has to be given again
     * after each switch. With third login visible and quick login on, it shows the account layout
     * instead of the third layout and hides the register link and the guest button.
     */
    public final void showLoginMode() {
        this.mode = 0;
        this.loginButton.setVisibility(View.VISIBLE);
        this.accountLoginWay.setVisibility(View.GONE);
        this.registerButton.setVisibility(View.GONE);
        this.registerAccountWay.setVisibility(View.VISIBLE);
        clearInputs();
        this.agreementCheck.setChecked(false);
        if (isThirdLoginVisible() && isQuickLoginAvailable()) {
            this.accountLoginLayout.setVisibility(View.VISIBLE);
            this.thirdLoginLayout.setVisibility(View.GONE);
            this.registerAccountWay.setVisibility(View.GONE);
            this.guestButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets mode 1 and swaps the same buttons the other way. Unlike showLoginMode, it never touches
     * the layouts or the guest button.
     */
    public final void showRegisterMode() {
        this.mode = 1;
        this.loginButton.setVisibility(View.GONE);
        this.accountLoginWay.setVisibility(View.VISIBLE);
        this.registerButton.setVisibility(View.VISIBLE);
        this.registerAccountWay.setVisibility(View.GONE);
        clearFields();
        this.agreementCheck.setChecked(false);
    }

    @Override
    public WxLoginPresenter createPresenter() {
        return new WxLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_login_page;
    }

    @Override
    public void initData() {
        super.initData();
        boolean isQuickLogin = AppSdkManager.getInstance().getConfig().isQuickLogin();
        // There are three cases. If third login is visible, the third layout is shown and the
        // account link appears only with quick login; the method returns without choosing a mode,
        // so mode keeps its initial 1. If only quick login is on, a guest dialog is offered and
        // register mode is shown. If neither is on, the guest button is hidden and login mode is
        // shown.
        if (isThirdLoginVisible()) {
            this.accountLoginLayout.setVisibility(View.GONE);
            this.thirdLoginLayout.setVisibility(View.VISIBLE);
            if (isQuickLoginAvailable()) {
                this.accountLoginWay.setVisibility(View.VISIBLE);
            } else {
                this.accountLoginWay.setVisibility(View.GONE);
            }
            this.registerAccountWay.setVisibility(View.GONE);
            return;
        }
        this.accountLoginLayout.setVisibility(View.VISIBLE);
        this.thirdLoginLayout.setVisibility(View.GONE);
        if (isQuickLogin) {
            GuestLoginDialog.show(this, new GuestLoginDialog.GuestLoginListener() {
                @Override
                public void onConfirm() {
                    // This confirm path calls refreshVip without the agreementCheck test that
                    // onGuestLoginClicked applies. It skips the call when getPresenter returns
                    // null.
                    if (((WxLoginPresenter) LoginActivity.this.getPresenter()) != null) {
                        ((WxLoginPresenter) LoginActivity.this.getPresenter()).refreshVip();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            showRegisterMode();
            return;
        }
        this.guestButton.setVisibility(View.GONE);
        showLoginMode();
    }

    @Override
    public void initViews() {
        super.initViews();
        this.accountLoginLayout = findViewById(R.id.pay_layout_login_page_account_login);
        this.accountInput = findViewById(R.id.login_et_account);
        this.pwdInput = findViewById(R.id.login_et_pwd);
        this.agreementCheck = findViewById(R.id.login_cb_select);
        this.thirdAgreementCheck = findViewById(R.id.login_cb_third_select);
        // The four privacy texts are held only as locals; their taps reach onClick by view id.
        TextView privacyPolicyText = findViewById(R.id.login_privacy_policy_02);
        TextView privacyPolicyLink = findViewById(R.id.tv_privacy_policy_04);
        TextView thirdPrivacyPolicyText = findViewById(R.id.login_privacy_policy_third_02);
        TextView thirdPrivacyPolicyLink = findViewById(R.id.tv_privacy_policy_third_04);
        this.loginButton = findViewById(R.id.login_btn_login);
        this.guestButton = findViewById(R.id.login_btn_guest);
        this.accountLoginWay = findViewById(R.id.login_page_way_login_account);
        this.registerAccountWay = findViewById(R.id.login_page_way_register_account);
        this.registerButton = findViewById(R.id.login_btn_register);
        View backView = findViewById(R.id.login_back_iv);
        this.registerButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        privacyPolicyLink.setOnClickListener(this);
        thirdPrivacyPolicyLink.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        thirdPrivacyPolicyText.setOnClickListener(this);
        backView.setOnClickListener(this);
        this.guestButton.setOnClickListener(this);
        this.accountLoginWay.setOnClickListener(this);
        this.registerAccountWay.setOnClickListener(this);
        // The whole third login layout is clickable, so a tap anywhere on it reaches
        // onThirdLoginClicked.
        this.thirdLoginLayout = findViewById(R.id.pay_layout_login_page_third_login);
        this.thirdLoginLayout.setOnClickListener(this);
    }

    @Override
    public void onVipUploaded(final String str, final String str2, boolean z) {
        // A false flag shows a toast and closes the screen at once. Otherwise the dialog opens on
        // the UI thread, and dismissing it later closes the screen.
        if (!z) {
            showToast(StringDecryptor.decrypt(""));
            finish();
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                LoginActivity.this.showVerifyDialog(str, str2);
            }
        });
        showToast(StringDecryptor.decrypt(""));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The privacy texts send onIndexChanged(2) and the privacy links
        // send onIndexChanged(1) to the configured event listener. The two mode links switch modes
        // with visibility changes, unlike the mode flip inside onLoginClicked and
        // onRegisterClicked.
        int id = view.getId();
        if (id == R.id.login_back_iv) {
            finish();
        } else if (id == R.id.login_privacy_policy_02 || id == R.id.login_privacy_policy_third_02) {
            AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(2);
        } else if (id == R.id.tv_privacy_policy_04 || id == R.id.tv_privacy_policy_third_04) {
            AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(1);
        } else if (id == R.id.login_btn_login) {
            onLoginClicked();
        } else if (id == R.id.login_btn_register) {
            onRegisterClicked();
        } else if (id == R.id.login_btn_guest) {
            onGuestLoginClicked();
        } else if (id == R.id.login_page_way_register_account) {
            showRegisterMode();
        } else if (id == R.id.login_page_way_login_account) {
            showLoginMode();
        } else if (id == R.id.pay_layout_login_page_third_login) {
            onThirdLoginClicked();
        }
    }

    @Override
    public void onVipVerified(UserInfo.VipInfo vipInfo) {
        // The returned VipInfo is not used here; success only shows a toast and finishes.
        showToast(StringDecryptor.decrypt(""));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // After any permission result, a still-visible dialog gets dismissIfNoPermission. If that
        // dismisses it, the dismiss listener finishes the activity.
        if (this.verifyDialog != null && this.verifyDialog.isShowing()) {
            this.verifyDialog.dismissIfNoPermission();
        }
    }

    @Override
    public void onVipResult(UserInfo.VipInfo vipInfo) {
        // Reacts only to a null result; a non-null VipInfo is ignored here.
        if (vipInfo == null) {
            showToast(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onVipLoaded(UserInfo.VipInfo vipInfo) {
        // The opposite of onVipResult: only a non-null VipInfo shows a toast.
        if (vipInfo != null) {
            showToast(StringDecryptor.decrypt(""));
        }
    }
}

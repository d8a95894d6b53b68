/*
 * Login screen that switches between account login, account registration and a third-party login
 * panel. Which panels appear is decided by flags read from AppSdkManager's config. Clicks go
 * through onClick to handlers that validate the account and password fields, require the privacy
 * checkbox or a confirmation in PrivacyTipsDialog, and then hand off to the WxLoginPresenter. The
 * presenter reports back through the LoginView callbacks, which show toasts and may finish the
 * activity. loginMode is the shared state: the show...View methods set it, and the login and
 * register handlers read it to decide whether a press switches mode or submits.
 */
package com.sdk.globals.payment.ui;

import android.content.DialogInterface;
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

public class LoginActivityV2 extends BaseActivity<WxLoginPresenter> implements LoginView, View.OnClickListener {

    public View               third_login_layout;
    public View               third_privacy_layout;
    public View               account_login_layout;
    public TextView           third_login_btn;
    public TextView           try_guest_login_btn;
    public TextView           account_login_tab;
    public TextView           account_register_tab;
    /**
     * Set only by showAccountDialog after a failed upload in onVipUploaded, so
     * onRequestPermissionsResult can reach it while it is showing.
     */
    public RegisterSuccessDialog loadingDialog;

    /**
     * Read by onLoginClick and onRegisterClick: a press while in the other mode only flips this
     * value and returns.
     */
    public int                loginMode = 1;  // 0=登录,1=注册

    public EditText           et_account;
    public EditText           et_pwd;
    public CheckBox           third_cb_select;
    public CheckBox           cb_select;

    public TextView           btn_login;
    public TextView           b_loginOrRegister;

    private void showAccountDialog(String title, String content) {
        loadingDialog = RegisterSuccessDialog.showRegisterTip(this, title, content);
        // Dismissing the dialog in any way finishes the activity through onDialogDismiss.
        loadingDialog.setOnDismissListener(this::onDialogDismiss);
        Logger2.logDebug(StringDecryptor.decrypt(""));
    }

    private void onDialogDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_login_page;
    }

    @Override
    public void initView() {
        // The views looked up here are used by initData and onClick, so this must run before
        // either of them.
        super.initView();
        account_login_layout = findViewById(R.id.pay_layout_login_page_account_login);
        et_account = (EditText) findViewById(R.id.login_et_account);
        et_pwd = (EditText) findViewById(R.id.login_et_pwd);
        cb_select = (CheckBox) findViewById(R.id.login_cb_select);
        third_cb_select = (CheckBox) findViewById(R.id.login_cb_third_select);

        TextView privacy_policy_02 = (TextView) findViewById(R.id.login_privacy_policy_02);
        TextView tv_privacy_policy_04 = (TextView) findViewById(R.id.tv_privacy_policy_04);
        TextView login_privacy_policy_third_02 = (TextView) findViewById(R.id.login_privacy_policy_third_02);
        TextView tv_privacy_policy_third_04 = (TextView) findViewById(R.id.tv_privacy_policy_third_04);
        btn_login = (TextView) findViewById(R.id.login_btn_login);
        try_guest_login_btn = (TextView) findViewById(R.id.login_btn_guest);
        account_login_tab = (TextView) findViewById(R.id.login_page_way_login_account);
        account_register_tab = (TextView) findViewById(R.id.login_page_way_register_account);
        b_loginOrRegister = (TextView) findViewById(R.id.login_btn_register);
        View login_back_iv = findViewById(R.id.login_back_iv);

        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        b_loginOrRegister.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_privacy_policy_04.setOnClickListener(this);
        tv_privacy_policy_third_04.setOnClickListener(this);
        privacy_policy_02.setOnClickListener(this);
        login_privacy_policy_third_02.setOnClickListener(this);
        login_back_iv.setOnClickListener(this);
        try_guest_login_btn.setOnClickListener(this);
        account_login_tab.setOnClickListener(this);
        account_register_tab.setOnClickListener(this);
        third_login_layout = findViewById(R.id.pay_layout_login_page_third_login);
        third_privacy_layout = findViewById(R.id.pay_layout_login_page_third_login_privacy);
        third_login_btn = (TextView) findViewById(R.id.login_page_way_login_third);
        // Both the third-login panel and the third-login tab get the listener, and onClick tells
        // them apart by id: the panel starts the login, while the tab only shows the panel.
        third_login_layout.setOnClickListener(this);
        third_login_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both flags are read once here; the later visibility checks in this method query the
        // config again.
        boolean openGuest = AppSdkManager.getInstance().getConfig().isQuickLogin();
        boolean showThird = isThirdLoginVisible();
        Logger2.logDebug(StringDecryptor.decrypt("") + showThird);
        // When third-party login is available, the guest button is hidden whatever openGuest says.
        if (showThird) {
            third_privacy_layout.setVisibility(View.VISIBLE);
            third_login_layout.setVisibility(View.VISIBLE);
            try_guest_login_btn.setVisibility(View.GONE);
        } else {
            third_login_layout.setVisibility(View.GONE);
            third_privacy_layout.setVisibility(View.GONE);
        }

        if (openGuest) {
            // With quick login enabled, the guest dialog opens at once. Confirming refreshes
            // through the presenter, and the page underneath shows the register view.
            GuestLoginDialog.show(this, new GuestLoginDialog.GuestLoginListener() {
                @Override
                public void onConfirm() {
                    // Confirming does nothing if no presenter is available at that moment.
                    if (getPresenter() == null) return;
                    getPresenter().refreshVip();
                }

                @Override
                public void onCancel() {
                }
            });
            showRegisterView();
        } else {
            try_guest_login_btn.setVisibility(View.GONE);
            showAccountLoginView();
        }

        // These checks run after showRegisterView or showAccountLoginView, so the config flags
        // override the visibility those methods set. For example, showAccountLoginView makes
        // account_login_layout visible, but a false isOpenAccountLogin hides it again here.
        if (isAccountLoginOpen()) {
            account_login_layout.setVisibility(View.VISIBLE);
        } else {
            account_login_layout.setVisibility(View.GONE);
        }
        if (isRightEnterOpen()) {
            account_login_tab.setVisibility(View.VISIBLE);
        } else {
            account_login_tab.setVisibility(View.GONE);
        }
        if (isThirdLoginVisible()) {
            third_privacy_layout.setVisibility(View.VISIBLE);
            third_login_layout.setVisibility(View.VISIBLE);
        }
        // The third-login tab always starts hidden, even when showAccountLoginView has just made
        // it visible. It reappears only through a later call to showAccountLoginView.
        third_login_btn.setVisibility(View.GONE);

        // When registration is closed, both register controls are hidden whichever view was chosen
        // above.
        if (!isRegisterOpen()) {
            account_register_tab.setVisibility(View.GONE);
            b_loginOrRegister.setVisibility(View.GONE);
        }
    }

    @Override
    public WxLoginPresenter createPresenter() {
        return new WxLoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed are ignored. Each pair of privacy links, account and
        // third-party, passes the same index (2 or 1) to the config's event listener.
        int id = v.getId();
        if (id == R.id.login_back_iv) {
            finish();
        } else if (id == R.id.login_privacy_policy_02 || id == R.id.login_privacy_policy_third_02) {
            AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(2);
        } else if (id == R.id.tv_privacy_policy_04 || id == R.id.tv_privacy_policy_third_04) {
            AppSdkManager.getInstance().getConfig().getEventListener().onIndexChanged(1);
        } else if (id == R.id.login_btn_login) {
            onLoginClick();
        } else if (id == R.id.login_btn_register) {
            onRegisterClick();
        } else if (id == R.id.login_btn_guest) {
            onGuestLoginClick();
        } else if (id == R.id.login_page_way_register_account) {
            showRegisterView();
        } else if (id == R.id.login_page_way_login_account) {
            showAccountLoginView();
        } else if (id == R.id.pay_layout_login_page_third_login) {
            startThirdLogin();
        } else if (id == R.id.login_page_way_login_third) {
            showThirdLoginView();
        }
    }

    /**
     * Replaces the account form with the third-party panel and shows the account tab so the user
     * can switch back. Like account login, it sets loginMode to 0.
     */
    public final void showThirdLoginView() {
        loginMode = 0;
        third_privacy_layout.setVisibility(View.VISIBLE);
        third_login_layout.setVisibility(View.VISIBLE);
        third_login_btn.setVisibility(View.GONE);
        account_login_tab.setVisibility(View.VISIBLE);
        account_login_layout.setVisibility(View.GONE);
    }

    public final boolean isRightEnterOpen() {
        return AppSdkManager.getInstance().getConfig().isOpenAccountLoginRightEnter();
    }

    /**
     * The register button stays hidden in both branches; only the register tab depends on
     * isRegisterOpen. The privacy checkbox is cleared, so consent must be given again after each
     * switch.
     */
    public final void showAccountLoginView() {
        loginMode = 0;
        btn_login.setVisibility(View.VISIBLE);
        account_login_tab.setVisibility(View.GONE);
        if (isRegisterOpen()) {
            b_loginOrRegister.setVisibility(View.GONE);
            account_register_tab.setVisibility(View.VISIBLE);
        } else {
            b_loginOrRegister.setVisibility(View.GONE);
            account_register_tab.setVisibility(View.GONE);
        }
        resetLoginInputs();
        cb_select.setChecked(false);
        account_login_layout.setVisibility(View.VISIBLE);
        third_privacy_layout.setVisibility(View.GONE);
        third_login_layout.setVisibility(View.GONE);
        if (isThirdLoginVisible()) {
            third_login_btn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true only when the config enables third login and AppRegister.isAppInstalled also
     * returns true. The config check comes first, so the install check is skipped when the feature
     * is disabled.
     */
    public final boolean isThirdLoginVisible() {
        boolean useWx = AppSdkManager.getInstance().getConfig().isUseThirdLogin();
        if (!useWx) return false;
        boolean installed = AppRegister.isAppInstalled(this);
        return installed;
    }

    /**
     * Hides the login button and shows the register button only when registration is open. Called
     * from initData and from the register tab.
     */
    public final void showRegisterView() {
        loginMode = 1;
        btn_login.setVisibility(View.GONE);
        account_login_tab.setVisibility(View.VISIBLE);
        if (isRegisterOpen()) {
            b_loginOrRegister.setVisibility(View.VISIBLE);
            account_register_tab.setVisibility(View.VISIBLE);
        } else {
            b_loginOrRegister.setVisibility(View.GONE);
            account_register_tab.setVisibility(View.GONE);
        }
        resetRegisterInputs();
        cb_select.setChecked(false);
    }

    //注册账号
    public final void onRegisterClick() {
        // From login mode, the first press only switches to register mode and returns without
        // reading the fields; a second press validates and submits.
        if (loginMode == 0) {
            loginMode = 1;
            resetRegisterInputs();
            return;
        }
        // Both fields are trimmed, then each must be non-empty and 8 to 12 characters long. For
        // example, "  abcd1234  " trims to 8 characters and passes, while a 13-character value is
        // rejected. Each failed check shows its own toast and stops.
        final String account = et_account.getText().toString().trim();
        final String password = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (account.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (password.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (account.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (password.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        // Without the privacy checkbox, PrivacyTipsDialog asks first: onSure submits the same
        // values and cancel drops the attempt. Registration calls loadVipInfo with true.
        boolean checked = cb_select.isChecked();
        if (!checked) {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    getPresenter().loadVipInfo(account, password, true);
                }

                @Override
                public void onCancel(PrivacyTipsDialog dialog) {
                }
            });
        } else {
            getPresenter().loadVipInfo(account, password, true);
        }
    }

    //登录账号
    public final void onLoginClick() {
        // Mirrors onRegisterClick: from register mode, the first press only switches to login
        // mode.
        if (loginMode == 1) {
            loginMode = 0;
            resetLoginInputs();
            return;
        }
        final String account = et_account.getText().toString().trim();
        final String password = et_pwd.getText().toString().trim();
        // Uses the same trimmed 8-12 character rules as registration, but checks both account
        // bounds before either password bound.
        if (TextUtils.isEmpty(account)) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (account.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (account.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (password.length() > 12) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        if (password.length() < 8) {
            showToast(StringDecryptor.decrypt(""));
            return;
        }
        boolean checked = cb_select.isChecked();
        if (!checked) {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    // The values captured before the dialog opened are the ones submitted, so
                    // edits made while it is open are not used.
                    getPresenter().verifyVipPassword(account, password);
                }

                @Override
                public void onCancel(PrivacyTipsDialog dialog) {
                }
            });
        } else {
            getPresenter().verifyVipPassword(account, password);
        }
    }

    public final void resetLoginInputs() { }

    public final void resetRegisterInputs() { }

    public final void onGuestLoginClick() {
        // The guest path reads no account fields and needs only privacy consent before refreshVip.
        // The early return keeps refreshVip from running before the user confirms.
        boolean checked = cb_select.isChecked();
        if (!checked) {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    getPresenter().refreshVip();
                }

                @Override
                public void onCancel(PrivacyTipsDialog dialog) {
                }
            });
            return;
        }
        getPresenter().refreshVip();
    }


    @Override
    public void onVipVerified(UserInfo.VipInfo vipInfo) {

        // A verified login shows a toast and then closes the page.
        showToast(StringDecryptor.decrypt(""));
        finish();
    }

    public final boolean isAccountLoginOpen() {
        return AppSdkManager.getInstance().getConfig().isOpenAccountLogin();
    }

    public final boolean isRegisterOpen() {
        return AppSdkManager.getInstance().getConfig().isOpenAccountRegister();
    }


    @Override
    public void onVipLoaded(UserInfo.VipInfo vipInfo) {
        // Only a non-null result produces a toast; null is silent here and the activity stays
        // open.
        if (vipInfo != null) {
            showToast(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onVipResult(UserInfo.VipInfo info) {
        // The reverse of onVipLoaded: only a null result produces a toast.
        if (info == null) {
            showToast(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onVipUploaded(String account, String password, boolean hasError) {
        // On success the page closes. On error, account and password become the title and content
        // of a dialog posted to the UI thread, and dismissing that dialog closes the page through
        // onDialogDismiss.
        if (!hasError) {
            showToast(StringDecryptor.decrypt(""));
            finish();
        } else {
            runOnUiThread(() -> showAccountDialog(account, password));
            showToast(StringDecryptor.decrypt(""));
        }
    }

    public final void startThirdLogin() {
        boolean checked = cb_select.isChecked();
        boolean thirdChecked = third_cb_select.isChecked();
        // Either the account or the third-party privacy checkbox counts as consent; the dialog
        // appears only when both are unchecked.
        if (!checked && !thirdChecked) {
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.PrivacyListener() {
                @Override
                public void onSure() {
                    getPresenter().startWxLogin();
                }

                @Override
                public void onCancel(PrivacyTipsDialog dialog) {
                }
            });
        } else {
            getPresenter().startWxLogin();
        }
    }


    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strings, @NonNull int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        // The dialog is touched only when it exists and is showing; it stays null until
        // onVipUploaded reports an error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissIfNoPermission();
        }
    }

    /**
     * Posts to the UI thread, so presenter callbacks can call it from any thread.
     */
    public final void showToast(String message) {
        runOnUiThread(() -> ToastUtils.showShortToast(message));
    }
}

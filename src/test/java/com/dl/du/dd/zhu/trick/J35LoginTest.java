/*
 * Drives the login screens against the fake object store. The first test walks one screen through
 * four paths in turn: registering, logging in with a seeded record after a wrong password, taking
 * the guest offer, and a WeChat attempt with no WeChat app. It logs out between them so each path
 * starts with no user. The other tests register through the second login screen and check that a
 * failed WeChat token exchange only shows a toast, with helpers to open the login, find the newest
 * dialog of a type and log out.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.sdk.globals.payment.ui.LoginActivity;
import com.sdk.globals.payment.ui.LoginActivityV2;
import com.sdk.payment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.util.GuestLoginDialog;
import app.core.util.PaySdkKt;
import app.core.util.PrivacyTipsDialog;
import app.core.util.RegisterSuccessDialog;
import app.core.util.ResultListener;
import app.core.util.UserFlags;
import app.core.util.WxLoginPresenter;

/** J35: the login screen registers, logs in with account and password, logs in as a guest, tries WeChat; logout. */
public class J35LoginTest extends BackendJobTest {
    @Test
    public void registerLoginGuestAndLogoutAgainstTheObjectStore() throws Exception {
        LoginActivity login = openLogin();
        login.accountInput.setText("j35user001");
        login.agreementCheck.setChecked(true);
        ShadowToast.reset();
        // With the account set and the terms ticked, only the missing password can cause the
        // refusal, and the toast appears synchronously, so no wait is needed.
        login.registerButton.performClick();   // no password: refused before any request
        assertNotNull(ShadowToast.getLatestToast());
        login.pwdInput.setText("secret0001");
        login.registerButton.performClick();
        PayTestSupport.waitFor(() -> PaySdkKt.getUserInfo() != null);
        assertEquals("j35user001", PaySdkKt.getUserInfo().getUserId());
        // Registration writes the account record to the store at vip/<account>.json, and the
        // password appears in its text.
        assertTrue(PayTestSupport.storedText(backend, "vip/j35user001.json").contains("secret0001"));
        assertTrue(latest(RegisterSuccessDialog.class).isShowing());
        assertFalse(UserFlags.isVip());
        logout();

        // Seeds an account record directly in the store so the login has one to match.
        PayTestSupport.storeVipRecord(backend, "j35user002", "secret0002");
        login = openLogin();
        login.accountLoginWay.performClick();
        login.accountInput.setText("j35user002");
        login.pwdInput.setText("wrongpass1");
        login.agreementCheck.setChecked(true);
        ShadowToast.reset();
        login.loginButton.performClick();
        // The wrong password is only found once the backend answers, so the test waits for the
        // toast before checking that no user was set.
        PayTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(PaySdkKt.getUserInfo());
        login.pwdInput.setText("secret0002");
        login.loginButton.performClick();
        PayTestSupport.waitFor(() -> PaySdkKt.getUserInfo() != null);
        assertEquals("j35user002", PaySdkKt.getUserInfo().getUserId());
        // A successful login closes the screen, which is why the later paths open a fresh one.
        assertTrue(login.isFinishing());
        logout();

        login = openLogin();   // the guest offer the screen opens, then the terms
        latest(GuestLoginDialog.class).findViewById(R.id.pay_dialog_tip_guest_login_sure).performClick();
        latest(PrivacyTipsDialog.class).findViewById(R.id.voice_dialog_voice_privacy_tips_sure_tv).performClick();
        PayTestSupport.waitFor(() -> PaySdkKt.getUserInfo() != null);
        // A guest gets a generated id of ten characters rather than one the test chose.
        assertEquals(10, PaySdkKt.getUserInfo().getUserId().length());
        logout();

        login.thirdAgreementCheck.setChecked(true);
        login.thirdLoginLayout.performClick();   // WeChat: no WeChat app here, nothing answers
        // Idling gives any reply time to land; with nothing answering, the user stays null.
        PayTestSupport.idleFor(1000);
        assertNull(PaySdkKt.getUserInfo());
    }

    @Test
    public void secondLoginScreenShowsTheRegisterButtonOnTheRegisterTabAndRegisters() {
        // LoginActivity.start opens this screen only with third login on, which PaymentSdk.init sets together with
        // registration closed; built directly here, with the config the app builds (third login off, registration open)
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        assertTrue(login.isRegisterOpen());
        login.findViewById(R.id.login_page_way_register_account).performClick();
        View submit = login.findViewById(R.id.login_btn_register);
        assertEquals(View.VISIBLE, submit.getVisibility());

        login.et_account.setText("j35user003");
        login.et_pwd.setText("secret0003");
        login.cb_select.setChecked(true);
        submit.performClick();
        PayTestSupport.waitFor(() -> PaySdkKt.getUserInfo() != null);
        assertEquals("j35user003", PaySdkKt.getUserInfo().getUserId());
        assertTrue(PayTestSupport.storedText(backend, "vip/j35user003.json").contains("secret0003"));
    }

    @Test
    public void aWeChatCodeWhoseTokenExchangeFailsTellsTheUser() {
        LoginActivity login = openLogin();
        // Stopping the backend makes the exchange fail, so the toast is the only reaction and no
        // user is set.
        backend.stop();   // the token exchange can't be reached
        ShadowToast.reset();
        ((WxLoginPresenter) login.getPresenter()).fetchWxAccessToken("code0001");
        PayTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(PaySdkKt.getUserInfo());
    }

    private static LoginActivity openLogin() {
        PaySdkKt.showLogin();
        return PayTestSupport.launchStarted(LoginActivity.class);
    }

    /**
     * Loops over every shown dialog and keeps the last match, so the newest instance of the type
     * wins; when none was shown, the assertion names the missing type.
     */
    private static <T extends Dialog> T latest(Class<T> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(dialog) ? dialog : found;
        }
        assertNotNull(type.getSimpleName(), found);
        return type.cast(found);
    }

    private static void logout() {
        boolean[] done = new boolean[1];
        PaySdkKt.logout(new ResultListener() {
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onError(String error) { }
        });
        // Checked right after the call, so this expects logout to report success synchronously;
        // onError is ignored, and a failure shows as done staying false.
        assertTrue(done[0]);
        assertNull(PaySdkKt.getUserInfo());
    }
}

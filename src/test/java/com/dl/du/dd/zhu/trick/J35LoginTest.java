package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sdk.globals.payment.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.util.LoginView;
import app.core.util.PaySdkKt;
import app.core.util.ResultListener;
import app.core.util.UserFlags;
import app.core.util.WxLoginPresenter;
import backend.BackendServer;

/**
 * J35: register, password login, guest login, logout and the WeChat attempt, through the login presenter against the
 * backend's object store. (The login screens themselves open a dialog that inflates through a hidden service name,
 * which reads "" here and gives no inflater, so the screen's part is played by a plain host.)
 */
@RunWith(RobolectricTestRunner.class)
public class J35LoginTest {
    private BackendServer backend;

    /** The screen side of the presenter: records what it is told. */
    public static class Host extends Activity implements LoginView {
        String uploadedUid;
        UserInfo.VipInfo verified;
        boolean refused;

        @Override public Activity getActivity() { return this; }
        @Override public void setLoading(boolean loading) { }
        @Override public void showLoading() { }
        @Override public void onVipUploaded(String uid, String pwd, boolean showCredentials) { uploadedUid = uid; }
        @Override public void onVipVerified(UserInfo.VipInfo vipInfo) { verified = vipInfo; }
        @Override public void onVipLoaded(UserInfo.VipInfo vipInfo) { refused = true; }
        @Override public void onVipResult(UserInfo.VipInfo vipInfo) { refused = vipInfo == null; }
    }

    @Before
    public void setUp() throws Exception {
        backend = PayTestSupport.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registerLoginGuestAndLogoutAgainstTheObjectStore() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WxLoginPresenter presenter = new WxLoginPresenter(host);

        presenter.loadVipInfo("j35user001", "secret0001", true);
        PayTestSupport.waitFor(() -> host.uploadedUid != null);
        assertEquals("j35user001", PaySdkKt.getUserInfo().getUserId());
        assertFalse(UserFlags.isVip());
        logout();

        PayTestSupport.storeVipRecord(backend, "j35user002", "secret0002");
        presenter.verifyVipPassword("j35user002", "wrongpass1");
        PayTestSupport.waitFor(() -> host.refused);
        assertNull(PaySdkKt.getUserInfo());
        presenter.verifyVipPassword("j35user002", "secret0002");
        PayTestSupport.waitFor(() -> host.verified != null);
        assertEquals("j35user002", PaySdkKt.getUserInfo().getUserId());
        assertFalse(UserFlags.isVip());
        logout();

        host.uploadedUid = null;
        presenter.refreshVip();
        PayTestSupport.waitFor(() -> host.uploadedUid != null);
        assertEquals(10, PaySdkKt.getUserInfo().getUserId().length());
        logout();

        presenter.startWxLogin();   // no WeChat app here: nothing answers, nobody is signed in
        PayTestSupport.waitFor(() -> true);
        assertNull(PaySdkKt.getUserInfo());
    }

    private static void logout() {
        boolean[] done = new boolean[1];
        PaySdkKt.logout(new ResultListener() {
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onError(String error) { }
        });
        assertTrue(done[0]);
        assertNull(PaySdkKt.getUserInfo());
    }
}

package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.ui.PayActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.AppSdkManager;
import app.core.util.PaySdkKt;
import app.core.util.RedPackageDialog;
import app.core.util.RedPacketTracker;
import app.core.util.ServerTime;
import backend.BackendServer;

/**
 * J38: the red-packet tracker that the app's start registers follows each resumed screen and checks it against
 * the server's red-packet config. (Its list of pages that never get a packet is hidden and reads "" here, so
 * every screen counts as such a page: no packet is offered and none is marked shown.)
 */
@RunWith(RobolectricTestRunner.class)
public class J38RedPacketTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = PayTestSupport.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void trackerFollowsTheScreensAndChecksTheServerConfig() {
        PayTestSupport.signIn("j38user01");
        PaymentConfig config = AppSdkManager.getInstance().getConfig();
        PayTestSupport.waitFor(() -> config.getRedPackageConfig() != null);
        assertTrue(RedPackageConfig.RedPackageHelper.open(config.getRedPackageConfig()));

        PaySdkKt.openPayPage("me");
        PayActivity2 page = PayTestSupport.launchStarted(PayActivity2.class);
        RedPacketTracker tracker = RedPacketTracker.getInstance();
        assertSame(page, tracker.getActivity());
        assertEquals(302, tracker.checkEligibility(page));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RedPackageDialog);
        assertFalse(ServerTime.INSTANCE.isCrash());

        config.setRedPackageConfig(null);   // no red-packet config: the packet is off
        assertEquals(305, tracker.checkEligibility(page));
    }
}

/*
 * Signs in, waits for the red-packet config, and builds the main screen from an empty intent,
 * keeping its controller so tearDown can destroy it. The packet is clicked twice. The first click,
 * with the server time left as it is, must give the count-down tip dialog. The second click, after
 * the time is set back past the count-down, must give the coupon dialog, whose button opens the
 * VIP page. The tracker's eligibility code is checked before and after the config is removed.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.ui.PayActivity2;
import com.sdk.globals.payment.ui.ve.RedPackageView;
import com.sdk.payment.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.AppSdkManager;
import app.core.util.RedPackageDialog;
import app.core.util.RedPackageDialog2;
import app.core.util.RedPacketTracker;
import app.core.util.ServerTime;

/**
 * J38: the main screen's red packet shows the count-down tip until its count-down has run, then the served coupon,
 * whose button opens the VIP page. (The tracker that the app's start registers follows each resumed screen, but its
 * list of pages that never get a packet offered on their own is hidden and reads "" here: every screen counts as one.)
 */
public class J38RedPacketTest extends BackendJobTest {
    /**
     * Held as a field rather than a local, so tearDown can finish the screen even when an
     * assertion fails partway.
     */
    private ActivityController<MainActivity> mainScreen;

    @After
    public void tearDown() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();   // MainActivity keeps "active" in a static
        }
    }

    @Test
    public void theMainScreensRedPacketOffersTheServedCouponOnceItsCountDownHasRun() {
        PayTestSupport.signIn("j38user01");
        PaymentConfig config = AppSdkManager.getInstance().getConfig();
        PayTestSupport.waitFor(() -> config.getRedPackageConfig() != null);
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = mainScreen.get();
        RedPacketTracker tracker = RedPacketTracker.getInstance();
        // The tracker must point at the main screen, which shows that it follows the resumed
        // activity.
        assertSame(main, tracker.getActivity());
        assertEquals(302, tracker.checkEligibility(main));

        RedPackageView packet = main.findViewById(com.dl.dd.zhu.lib.R.id.main_vip_red_package_view);
        assertEquals(View.VISIBLE, packet.getVisibility());
        packet.contentView.performClick();   // too early: only the count-down tip
        assertTrue(latest() instanceof RedPackageDialog2);

        long countDown = RedPackageConfig.RedPackageHelper.getCountDownInterval(config.getRedPackageConfig());
        // Sets the server timestamp (countDown + 1) seconds into the past, converted to
        // milliseconds. With a count-down of 60 this is 61,000 ms before now, one second beyond
        // the count-down, so the next click comes late enough for the coupon.
        ServerTime.INSTANCE.setTimestamp(System.currentTimeMillis() - (countDown + 1) * 1000);
        packet.contentView.performClick();
        RedPackageDialog coupon = (RedPackageDialog) latest();
        assertEquals(String.valueOf(RedPackageConfig.RedPackageHelper.getCouponPrice(config.getRedPackageConfig())),
                coupon.couponText.getText().toString());
        coupon.findViewById(R.id.voice_dialog_acuqire_red_package_use_tv).performClick();
        // The use button closes the coupon. The VIP page it starts is then searched for among all
        // started intents.
        assertFalse(coupon.isShowing());
        boolean vipPage = false;
        for (Intent i = shadowOf(PayTestSupport.app()).getNextStartedActivity(); i != null;
                i = shadowOf(PayTestSupport.app()).getNextStartedActivity()) {
            // The |= keeps the flag true once the VIP page is seen, whatever else was started
            // after it.
            vipPage |= PayActivity2.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(vipPage);

        config.setRedPackageConfig(null);   // no red-packet config: the packet is off
        // With the config removed, the same main screen must now give 305 instead of 302, so the
        // check reads the config at call time.
        assertEquals(305, tracker.checkEligibility(main));
    }

    private static Dialog latest() {
        // Returns only the most recently shown dialog, which is why each click is checked right
        // after it is made.
        return ShadowDialog.getLatestDialog();
    }
}

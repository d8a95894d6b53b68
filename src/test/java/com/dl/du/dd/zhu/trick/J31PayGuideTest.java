package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dl.du.dd.zhu.trick.main.ui.activity.SplashActivity;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.ui.PayGuideActivity;
import com.sdk.payment.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.core.util.AppSdkManager;
import app.core.util.AudioPlayer;
import app.core.util.PaySdkKt;
import app.core.util.UserFlags;

/**
 * J31: the splash opens the pay guide once the app has been launched often enough; the guide shows the served
 * plans, and its retention offer on leaving pays by WeChat only (absent here), so no order is made.
 */
public class J31PayGuideTest extends BackendJobTest {
    @Before
    public void describeTheGuideMusic() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));   // Robolectric's player plays only media it is told of
    }

    @Test
    public void guideOpensAfterEnoughLaunchesAndItsWeChatPaymentIsRefused() throws Exception {
        PayTestSupport.signIn("j31user01");
        PayTestSupport.waitFor(() -> AppSdkManager.getInstance().getConfig().getGuideConfig() != null);
        int needed = AppSdkManager.getInstance().getConfig().getGuideConfig().getPageShowCount();
        for (int launch = 1; launch < needed; launch++) {
            launchApp();
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                assertNotEquals(PayGuideActivity.class.getName(), i.getComponent().getClassName());
            }
        }
        launchApp();
        PayGuideActivity guide = PayTestSupport.launchStarted(PayGuideActivity.class);
        PayTestSupport.waitFor(() -> guide.configReady);
        PriceConfig prices = PayTestSupport.servedPrices();
        assertEquals(String.valueOf(prices.getConstPrice()), guide.constPriceView.priceText.getText().toString());
        assertEquals(String.valueOf(prices.getOneYearPrice()), guide.yearPriceView.priceText.getText().toString());

        guide.onBackPressed();   // leaving: the retention offer, at the served price
        assertFalse(guide.isFinishing());
        TextView offerPrice = guide.dialog.findViewById(R.id.price_now_price_tv);
        assertEquals(String.valueOf(prices.getJianLouPrices()), offerPrice.getText().toString());
        guide.dialog.findViewById(R.id.price_open_btn).performClick();
        PayTestSupport.waitFor(() -> !guide.payInProgress);
        assertNull(backend.lastOrderNo());
        assertFalse(UserFlags.isVip());
    }

    @Test
    public void guideOpensWithItsMusicPlayingAndTheMusicIconPausesIt() {
        PayTestSupport.signIn("j31user02");
        PayTestSupport.waitFor(() -> AppSdkManager.getInstance().getConfig().getGuideConfig() != null);
        int needed = AppSdkManager.getInstance().getConfig().getGuideConfig().getPageShowCount();
        assertTrue(PaySdkKt.openPayGuide(needed, "splash"));   // as the splash asks once the launch count is reached
        PayGuideActivity guide = PayTestSupport.launchStarted(PayGuideActivity.class);
        PayTestSupport.idleFor(100);
        assertEquals(View.VISIBLE, guide.musicIcon.getVisibility());
        assertTrue(AudioPlayer.getInstance().isPlaying());
        guide.musicIcon.performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertEquals(R.drawable.pay_guide_music_open_state, shadowOf(guide.musicIcon.getDrawable()).getCreatedFromResId());
    }

    /** A later run of the app: the splash (no ad here) hands on to the main screen. */
    private static void launchApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        PayTestSupport.idleFor(10000);
    }

    private static Intent nextStarted() {
        return shadowOf(PayTestSupport.app()).getNextStartedActivity();
    }
}

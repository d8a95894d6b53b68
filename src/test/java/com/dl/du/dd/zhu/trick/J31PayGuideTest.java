package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.ui.PayGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.util.AppSdkManager;
import app.core.util.PaySdkKt;
import app.core.util.UserFlags;
import backend.BackendServer;

/** J31: the pay guide opens only after enough launches, shows the served plans, and pays by WeChat only (absent here). */
@RunWith(RobolectricTestRunner.class)
public class J31PayGuideTest {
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
    public void guideOpensAfterEnoughLaunchesAndItsWeChatPaymentIsRefused() throws Exception {
        PayTestSupport.signIn("j31user01");
        PayTestSupport.waitFor(() -> AppSdkManager.getInstance().getConfig().getGuideConfig() != null);
        int needed = AppSdkManager.getInstance().getConfig().getGuideConfig().getPageShowCount();
        assertFalse(PaySdkKt.openPayGuide(needed - 1, "splash"));
        assertTrue(PaySdkKt.openPayGuide(needed, "splash"));

        PayGuideActivity guide = PayTestSupport.launchStarted(PayGuideActivity.class);
        PayTestSupport.waitFor(() -> guide.configReady);
        PriceConfig prices = PayTestSupport.servedPrices();
        assertEquals(String.valueOf(prices.getConstPrice()), guide.constPriceView.priceText.getText().toString());
        assertEquals(String.valueOf(prices.getOneYearPrice()), guide.yearPriceView.priceText.getText().toString());

        guide.contentDescView.performClick();
        PayTestSupport.waitFor(() -> !guide.payInProgress);
        assertNull(backend.lastOrderNo());
        assertFalse(UserFlags.isVip());
    }
}

package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dl.du.dd.zhu.trick.main.ui.activity.PriceShortCutAct;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.ui.PayActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.util.UserFlags;
import backend.BackendServer;

/** J33: the launcher-shortcut offer opens the VIP page at the limited-offer price, only that plan; the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class J33PriceShortcutTest {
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
    public void shortcutOpensTheLimitedOfferAndItsOrderStaysUnpaid() throws Exception {
        PayTestSupport.signIn("j33user01");
        Robolectric.buildActivity(PriceShortCutAct.class).create();
        assertTrue(UserFlags.isSecondaryFlagSet());

        PayActivity2 page = PayTestSupport.launchStarted(PayActivity2.class);
        PayTestSupport.waitFor(() -> page.dataLoaded);
        PriceConfig prices = PayTestSupport.servedPrices();
        assertEquals(String.valueOf(prices.getLimitOffersPrices()), page.priceView1.priceText.getText().toString());
        assertNotEquals(prices.getConstPrice(), prices.getLimitOffersPrices(), 0f);
        assertEquals(View.GONE, page.priceView2.getVisibility());
        assertEquals(View.GONE, page.priceView3.getVisibility());

        PayTestSupport.installAlipay();
        page.aliPayRoot.performClick();
        page.openBtnTop.performClick();
        PayTestSupport.waitFor(() -> !page.paying);
        assertNotNull(backend.lastOrderNo());
        assertEquals("WAIT_BUYER_PAY", PayTestSupport.orderState(backend, backend.lastOrderNo()));
        assertFalse(UserFlags.isVip());
    }
}

/*
 * Starts the price shortcut screen twice, first signed out and then signed in, and follows what
 * each start opens. When signed out, the started-activity queue is gathered into one string so the
 * test can check that login was opened and the VIP page was not. When signed in, the shortcut
 * screen finishes at once. The VIP page it started is loaded, checked to show the full plan list,
 * and used to make an Alipay order that stays unpaid.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dl.du.dd.zhu.trick.main.ui.activity.PriceShortCutAct;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.ui.LoginActivity;
import com.sdk.globals.payment.ui.PayActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.core.util.UserFlags;

/**
 * J33: the launcher shortcut sets the limited-offer flag, opens the main screen and, for a signed-in user, the VIP
 * page; an order made there stays unpaid. (The flag and the page's launch counter share one hidden "" slot: the
 * counter, written as the page starts, replaces the flag, so the page shows every plan at the server's prices. The
 * shortcut itself is never published: nothing calls ShortcutHelper.publishShortcuts, and its hidden id reads "",
 * which Android refuses; the test starts the screen as the launcher would.)
 */
public class J33PriceShortcutTest extends BackendJobTest {
    @Test
    public void shortcutOpensTheVipPageAndItsOrderStaysUnpaid() throws Exception {
        // Only create() is driven, so the checks below rely on the screen starting its targets
        // during creation alone.
        Robolectric.buildActivity(PriceShortCutAct.class).create();   // not signed in: a login is asked for, no VIP page
        StringBuilder started = new StringBuilder();
        // Joins every started class name with a trailing space, so contains() can test for each
        // screen regardless of start order. The loop also empties the queue before sign-in.
        for (Intent i = shadowOf(PayTestSupport.app()).getNextStartedActivity(); i != null;
                i = shadowOf(PayTestSupport.app()).getNextStartedActivity()) {
            started.append(i.getComponent().getClassName()).append(' ');
        }
        assertTrue(started.toString().contains(LoginActivity.class.getName()));
        assertFalse(started.toString().contains(PayActivity2.class.getName()));

        PayTestSupport.signIn("j33user01");
        assertTrue(Robolectric.buildActivity(PriceShortCutAct.class).create().get().isFinishing());
        assertFalse(UserFlags.isSecondaryFlagSet());

        PayActivity2 page = PayTestSupport.launchStarted(PayActivity2.class);
        PayTestSupport.waitFor(() -> page.dataLoaded);
        PriceConfig prices = PayTestSupport.servedPrices();
        assertEquals(String.valueOf(prices.getConstPrice()), page.priceView1.priceText.getText().toString());
        // A visible second plan confirms that the page lists every plan rather than a single
        // limited offer.
        assertEquals(View.VISIBLE, page.priceView2.getVisibility());

        PayTestSupport.installAlipay();
        page.aliPayRoot.performClick();
        page.priceView3.performClick();
        // Buys the third plan from the top button, with Alipay chosen just before.
        page.openBtnTop.performClick();
        PayTestSupport.waitFor(() -> !page.paying);
        assertNotNull(backend.lastOrderNo());
        assertEquals("WAIT_BUYER_PAY", PayTestSupport.orderState(backend, backend.lastOrderNo()));
        assertFalse(UserFlags.isVip());
    }
}

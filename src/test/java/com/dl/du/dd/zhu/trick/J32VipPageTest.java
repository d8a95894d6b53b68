package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.ui.LoginActivity;
import com.sdk.globals.payment.ui.PayActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.LoadingDialogManager;
import app.core.util.PayCallback;
import app.core.util.PayOrderManager;
import app.core.util.PaySdkKt;
import app.core.util.PaymentSdk;
import app.core.util.UserFlags;
import app.core.util.VipOpenDialog;

/** J32: the VIP page and the VIP dialog show the server's prices; their orders are made on the backend and stay unpaid. */
public class J32VipPageTest extends BackendJobTest {
    @Test
    public void vipPageShowsServerPricesAndAnAlipayOrderStaysUnpaid() throws Exception {
        PaySdkKt.openPayPage("me");
        PayActivity2 page = PayTestSupport.launchStarted(PayActivity2.class);
        PayTestSupport.waitFor(() -> page.dataLoaded);
        PayTestSupport.idleFor(1000);   // the loading shown while the config came has closed
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        PriceConfig prices = PayTestSupport.servedPrices();
        assertEquals(String.valueOf(prices.getConstPrice()), page.priceView1.priceText.getText().toString());
        assertEquals(String.valueOf(prices.getOneYearPrice()), page.priceView2.priceText.getText().toString());
        assertEquals(String.valueOf(prices.getOneMonthPrice()), page.priceView3.priceText.getText().toString());

        // not signed in: the page asks for a login and makes no order
        page.openBtnTop.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(PayTestSupport.app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(backend.lastOrderNo());

        PayTestSupport.signIn("j32user01");
        PayTestSupport.installAlipay();
        page.aliPayRoot.performClick();
        page.priceView2.performClick();
        page.openBtnBottom.performClick();
        PayTestSupport.waitFor(() -> !page.paying);
        String orderNo = backend.lastOrderNo();
        assertNotNull(orderNo);
        assertEquals("WAIT_BUYER_PAY", PayTestSupport.orderState(backend, orderNo));
        assertFalse(UserFlags.isVip());

        // paying that order by WeChat: WeChat refuses the request (absent here), so the payment fails and is not waited for
        int[] failCode = {0};
        PayOrderManager.startWxPay(orderNo, new PayCallback() {
            @Override
            public void onSuccess(String msg, String orderId) {
            }

            @Override
            public void onFail(int code, String msg) {
                failCode[0] = code;
            }
        });
        PayTestSupport.waitFor(() -> failCode[0] != 0);
        assertNull(PayOrderManager.payCallback);

        // the VIP dialog a locked screen opens: same prices, its own order, unpaid
        PaymentSdk.helper.openWebPage(Robolectric.buildActivity(Activity.class).setup().get(), "chat");
        VipOpenDialog dialog = (VipOpenDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof VipOpenDialog).findFirst().get();
        PayTestSupport.waitFor(() -> dialog.configInfo != null);
        assertEquals(String.valueOf(prices.getOneMonthPrice()), dialog.priceView3.priceText.getText().toString());
        dialog.priceView3.performClick();
        dialog.payButton.performClick();
        PayTestSupport.waitFor(() -> !dialog.paying);
        assertNotEquals(orderNo, backend.lastOrderNo());
        assertEquals("WAIT_BUYER_PAY", PayTestSupport.orderState(backend, backend.lastOrderNo()));
        assertFalse(UserFlags.isVip());
    }

    @Test
    public void aSecondLoadingWithAMessageClosesTheFirst() {
        PaySdkKt.openPayPage("me");
        PayActivity2 page = PayTestSupport.launchStarted(PayActivity2.class);
        LoadingDialogManager loading = LoadingDialogManager.getInstance();
        loading.showInternal(page, false, "making the order"); // as the page's pay button shows it
        Dialog first = loading.dialog;
        loading.showInternal(page, false, "making the order");
        assertFalse(first.isShowing());
    }
}

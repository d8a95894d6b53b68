/*
 * Opens the VIP page for a signed-in user and presses back before buying. A retention dialog must
 * then show instead of the page closing, with its title taken from the page's served common
 * config. Choosing Alipay on the page and confirming in the dialog makes an order that the backend
 * keeps unpaid.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.sdk.globals.payment.ui.PayActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.PaySdkKt;
import app.core.util.UserFlags;

/** J39: leaving the VIP page without buying brings the retention offer (served texts); taking it pays again, unpaid. */
public class J39RetentionTest extends BackendJobTest {
    @Test
    public void leavingTheVipPageOffersToStayAndPayingFromItStaysUnpaid() throws Exception {
        PayTestSupport.signIn("j39user01");
        PaySdkKt.openPayPage("me");
        PayActivity2 page = PayTestSupport.launchStarted(PayActivity2.class);
        // The served config must be loaded before back is pressed, because the dialog's title is
        // compared with it.
        PayTestSupport.waitFor(() -> page.dataLoaded);

        page.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        // The page must stay open while the offer is showing.
        assertFalse(page.isFinishing());
        TextView title = offer.findViewById(com.sdk.payment.R.id.pay_view_re_pay_dialog_top_tv1);
        assertEquals(page.serverConfig.getCommonConfig().getReBackDialogTitle(), title.getText().toString());

        PayTestSupport.installAlipay();
        // The payment method is chosen on the page behind the dialog, and the dialog's confirm
        // button pays with that choice.
        page.aliPayRoot.performClick();
        offer.findViewById(com.sdk.payment.R.id.pay_view_re_pay_dialog_sure_btn).performClick();
        PayTestSupport.waitFor(() -> !page.paying);
        assertNotNull(backend.lastOrderNo());
        assertEquals("WAIT_BUYER_PAY", PayTestSupport.orderState(backend, backend.lastOrderNo()));
        assertFalse(UserFlags.isVip());
    }
}

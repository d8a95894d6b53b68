/*
 * Checks the order history against the fake backend. Opening the history while signed out asks for
 * a login. Once signed in, two orders uploaded through OrderUploader are stored under the user's
 * key and listed back in upload order. A second test checks that the history link on the VIP page
 * starts the history screen without clearing the task, so the VIP page stays below it.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.sdk.globals.payment.bean.HistoryOrderListBean.HistoryOrderDetailBean;
import com.sdk.globals.payment.ui.LoginActivity;
import com.sdk.globals.payment.ui.PayActivity2;
import com.sdk.globals.payment.ui.PayHistoryActivity;
import com.sdk.payment.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.HistoryOrderAdapter;
import app.core.util.OrderUploader;
import app.core.util.PaySdkKt;

/** J34: orders the app recorded in the object store come back as the signed-in user's order history. */
public class J34OrderHistoryTest extends BackendJobTest {
    @Test
    public void historyListsTheRecordedOrders() {
        PayHistoryActivity.start(PayTestSupport.app());   // not signed in: a login is asked for instead
        assertEquals(LoginActivity.class.getName(),
                shadowOf(PayTestSupport.app()).getNextStartedActivity().getComponent().getClassName());

        PayTestSupport.signIn("j34user01");
        OrderUploader.fetchOrderList(new HistoryOrderDetailBean(2, 1700000000000L, 2, 0f, "T2023001", 68f));
        // Each upload is waited on until the stored text shows its order id, so the second upload
        // cannot race the first and the list order checked below follows the upload order.
        PayTestSupport.waitFor(() -> PayTestSupport.storedText(backend, "j34user01").contains("T2023001"));
        OrderUploader.fetchOrderList(new HistoryOrderDetailBean(3, 1700000600000L, 1, 5f, "T2023002", 23f));
        PayTestSupport.waitFor(() -> PayTestSupport.storedText(backend, "j34user01").contains("T2023002"));

        PayHistoryActivity.start(PayTestSupport.app());
        PayHistoryActivity history = PayTestSupport.launchStarted(PayHistoryActivity.class);
        // The list arrives asynchronously and the adapter is set only once it has, so reading it
        // earlier would give null.
        PayTestSupport.waitFor(() -> history.historyList.getAdapter() != null);
        HistoryOrderAdapter adapter = (HistoryOrderAdapter) history.historyList.getAdapter();
        // Index 0 is the first upload, and index 1 carries 23f, the last argument of the second
        // bean.
        assertEquals(2, adapter.getData().size());
        assertEquals("T2023001", adapter.getData().get(0).getOrderId());
        assertEquals(23f, adapter.getData().get(1).getPayMoney(), 0f);
        PayTestSupport.idleFor(1000);   // the loading shown while the list came has closed
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void historyOpenedFromTheVipPageDoesNotClearTheTaskBelowIt() {
        PayTestSupport.signIn("j34user02");
        PaySdkKt.openPayPage("me");
        PayActivity2 page = PayTestSupport.launchStarted(PayActivity2.class);
        page.findViewById(R.id.pay_activity_history_tv).performClick();
        Intent started = shadowOf(PayTestSupport.app()).getNextStartedActivity();
        assertEquals(PayHistoryActivity.class.getName(), started.getComponent().getClassName());
        // Masking the flags with FLAG_ACTIVITY_CLEAR_TASK gives zero only when that flag is
        // absent; with it set, the VIP page beneath would be removed.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}

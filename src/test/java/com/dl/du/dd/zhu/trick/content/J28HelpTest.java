/*
 * Walks the help page. The two tabs swap which panel is visible, and tapping a question shows its
 * answer. The "VIP not active" question checks the pending order with the server only when a user
 * is signed in. Toast counts tell whether an order check ran. A saved order number gives the
 * signed-in check something to look up, and afterwards the user must still not be VIP.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.HelpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.core.util.PayOrderManager;
import app.core.util.PreferenceHelper;
import app.core.util.UserFlags;

/**
 * J28: help's two tabs switch their panels, answers open on a tap, and "VIP not active" re-checks the pending order
 * with the server for a signed-in user only. The answer's fields are read under hidden keys and compared with a hidden
 * paid state (all read "" here), so every answer reads "not paid": see the README.
 */
public class J28HelpTest extends MeTabJobTest {

    @Test
    public void helpTabsAnswersAndOrderCheck() {
        HelpActivity help = openRow(meTab(), R.id.app_mime_tab_help, HelpActivity.class);
        View keyboardPanel = help.findViewById(R.id.act_help_keyboard_help);
        View otherPanel = help.findViewById(R.id.act_help_other_help);
        // The keyboard panel is the one shown when the page opens.
        assertEquals(View.VISIBLE, keyboardPanel.getVisibility());

        click(help.findViewById(R.id.act_help_tab_other));
        assertEquals(View.GONE, keyboardPanel.getVisibility());
        assertEquals(View.VISIBLE, otherPanel.getVisibility());
        click(help.findViewById(R.id.act_help_other_custom));
        assertEquals(View.VISIBLE, help.findViewById(R.id.act_help_other_custom_answer).getVisibility());

        // signed out: the answer opens but no order check runs
        advance(3000);
        int toasts = ShadowToast.shownToastCount();
        click(help.findViewById(R.id.act_help_other_vip_pay));
        assertEquals(View.VISIBLE, help.findViewById(R.id.act_help_other_vip_pay_answer).getVisibility());
        // An unchanged toast count shows that no order check ran while signed out.
        assertEquals(toasts, ShadowToast.shownToastCount());

        // signed in: a pending order the server never confirmed is re-checked; the user is told and stays without VIP
        logIn();
        // Saves a pending order number under the order manager's preference key, so the signed-in
        // tap has an order to send to the server.
        PreferenceHelper.putString2(PayOrderManager.PREF_KEY_ORDER, "T0001");
        click(help.findViewById(R.id.act_help_other_vip_pay));
        await(() -> ShadowToast.shownToastCount() > toasts);
        // The server never confirmed the order, so the check must leave the VIP flag off.
        assertFalse(UserFlags.isVip());

        // Switching back must make the keyboard panel visible again.
        click(help.findViewById(R.id.act_help_tab_keyboard));
        assertEquals(View.VISIBLE, keyboardPanel.getVisibility());
    }
}

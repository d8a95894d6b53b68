package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.HelpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J28: help's two tabs switch their panels, answers open on a tap, and "VIP not active" re-checks orders for a
 * signed-in user only (signed in, the re-check reads its pending order and the answer's fields under hidden keys that
 * read "" here, and stops on the order's level: see the README).
 */
public class J28HelpTest extends MeTabJobTest {

    @Test
    public void helpTabsAnswersAndOrderCheck() {
        HelpActivity help = openRow(meTab(), R.id.app_mime_tab_help, HelpActivity.class);
        View keyboardPanel = help.findViewById(R.id.act_help_keyboard_help);
        View otherPanel = help.findViewById(R.id.act_help_other_help);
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
        assertEquals(toasts, ShadowToast.shownToastCount());

        click(help.findViewById(R.id.act_help_tab_keyboard));
        assertEquals(View.VISIBLE, keyboardPanel.getVisibility());
    }
}

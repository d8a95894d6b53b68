/*
 * Drives the settings screen's log-out button under Robolectric, using helpers inherited from
 * MeTabJobTest to sign in, open the me tab and a row's page, click, fetch the shown dialog and
 * advance time. The first test confirms once and checks the session, a repeated tap and the me
 * page's two cards. The second test opens two confirm dialogs before answering either, so the
 * second confirm runs against a session that is already signed out.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.CommonTipsDialog2;
import app.core.util.LoadingDialog;
import app.core.util.PaySdkKt;

/** J24: settings → log out, confirmed in the dialog; the me tab then shows the signed-out card. */
public class J24LogoutTest extends MeTabJobTest {

    @Test
    public void logOutFromSettings() {
        logIn();
        MainActivity main = meTab();
        SettingActivity setting = openRow(main, SETTING, SettingActivity.class);

        click(setting.findViewById(R.id.act_setting_exit_login));
        Dialog confirm = shown(CommonTipsDialog2.class);
        click(confirm.findViewById(R.id.dialog_common_right_btn));
        assertNull(PaySdkKt.getUserInfo());
        advance(1000);

        // with nobody signed in, log out only warns: no second dialog
        click(setting.findViewById(R.id.act_setting_exit_login));
        // getShownDialogs keeps every dialog shown so far, including the first confirm, so a count
        // of 1 means the second tap opened none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CommonTipsDialog2).count());

        ViewPager pager = main.findViewById(R.id.view_pager);
        // Leaving page 2 and coming back re-selects the me page after the sign-out, so its cards
        // are checked as freshly shown.
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_frag_not_login_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.me_frag_login_view).getVisibility());
    }

    @Test
    public void aLogoutThatFailsHidesItsLoading() {
        logIn();
        SettingActivity setting = openRow(meTab(), SETTING, SettingActivity.class);

        // a double tap on log out opens two confirm dialogs; the first signs out, so the second's log out fails
        click(setting.findViewById(R.id.act_setting_exit_login));
        Dialog first = shown(CommonTipsDialog2.class);
        // The second tap lands while the first confirm is still open, which is how two confirms
        // come to exist at once.
        click(setting.findViewById(R.id.act_setting_exit_login));
        Dialog second = shown(CommonTipsDialog2.class);
        click(first.findViewById(R.id.dialog_common_right_btn));
        assertNull(PaySdkKt.getUserInfo());
        // Time passes so the first sign-out finishes before the second confirm is pressed.
        advance(2000);

        click(second.findViewById(R.id.dialog_common_right_btn));
        advance(2000);
        // isShowing is needed because dismissed loading dialogs stay in the shown list.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }
}

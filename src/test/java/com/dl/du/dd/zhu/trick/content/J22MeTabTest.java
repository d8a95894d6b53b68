/*
 * Signs in as u1001, opens the me tab through the inherited meTab, and checks the account text,
 * the hidden signed-out card and the visible VIP banner. It then checks four behaviours in turn:
 * tapping the account copies the id, the sex switch toggles the badges, each row's click starts
 * its page, and a touch on the keyboard switch starts the permission guide.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.AboutUsActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.ComplainReportActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.FeedBackActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.HelpActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * J22: the me tab shows the signed-in account and the VIP banner the server's config opens; its rows open the pages and
 * its keyboard switch the permission guide.
 */
public class J22MeTabTest extends MeTabJobTest {

    @Test
    public void meTabShowsTheAccountAndOpensItsPages() {
        logIn();
        MainActivity main = meTab();
        assertEquals("u1001", ((TextView) main.findViewById(R.id.frag_me_account)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.me_frag_not_login_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_frag_item_vip_root_bg).getVisibility());

        // tapping the account copies the user id
        click(main.findViewById(R.id.me_frag_login_view));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("u1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the sex switch swaps the two badges, and back
        int boy = main.findViewById(R.id.frag_met_sex_change_boy_root).getVisibility();
        click(main.findViewById(R.id.app_mime_tab_sex));
        assertEquals(boy, main.findViewById(R.id.frag_met_sex_change_girl_root).getVisibility());
        click(main.findViewById(R.id.app_mime_tab_sex));
        assertEquals(boy, main.findViewById(R.id.frag_met_sex_change_boy_root).getVisibility());

        // Each pair is a clickable view id and the activity its click must start; SETTING is
        // inherited, since neither this file nor ContentJobTest declares it.
        Object[][] rows = {{SETTING, SettingActivity.class}, {R.id.app_mime_tab_complain_report, ComplainReportActivity.class},
                {R.id.app_mime_tab_feed_back, FeedBackActivity.class}, {R.id.app_mime_tab_help, HelpActivity.class},
                {R.id.voice_mime_tab_about_us, AboutUsActivity.class}};
        for (Object[] row : rows) {
            click(main.findViewById((Integer) row[0]));
            // nextStarted takes only the next queued intent, so each click must start its page
            // with nothing else queued before it.
            assertEquals(((Class<?>) row[1]).getName(), nextStarted().getComponent().getClassName());
        }

        // the keyboard switch, with the keyboard not yet set up, opens the permission guide
        View keyboardSwitch = main.findViewById(R.id.frag_me_change_keyboard_tb);
        // The switch receives a raw ACTION_DOWN at (1, 1) instead of performClick.
        keyboardSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        started(PermissionGuideActivity.class);
    }
}

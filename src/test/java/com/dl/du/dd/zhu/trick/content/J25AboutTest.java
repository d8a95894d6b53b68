/*
 * Checks the about page opened from the me tab. It reads the version text and checks that the two
 * policy rows start no page. It also checks that the icon starts AiReplyActivity and that the
 * title bar's back icon finishes the page.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.AboutUsActivity;

import org.junit.Test;

import app.core.util.AiReplyActivity;

/**
 * J25: about shows the app's version; the policy rows open pages only for an address (the hidden ones read ""); the
 * app's icon opens the demo keyboard's page.
 */
public class J25AboutTest extends MeTabJobTest {

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity about = openRow(meTab(), R.id.voice_mime_tab_about_us, AboutUsActivity.class);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.act_about_us_app_version)).getText().toString());

        // Drains every intent queued so far, so the null check below speaks only for the two
        // policy taps.
        while (nextStarted() != null) {
            // what the screens started before
        }
        click(about.findViewById(R.id.act_about_us_app_privacy));
        click(about.findViewById(R.id.act_about_us_user_privacy));
        // Null means neither policy tap queued an activity start.
        assertNull(nextStarted());

        // the app's icon opens the demo keyboard's page (J20)
        click(about.findViewById(R.id.act_about_us_launcher));
        started(AiReplyActivity.class);

        // The title bar's icon is the page's back button; tapping it must finish the activity.
        click(about.findViewById(R.id.view_common_title_bar_iv));
        assertTrue(about.isFinishing());
    }
}

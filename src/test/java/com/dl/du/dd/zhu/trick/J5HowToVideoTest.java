package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.VideoShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** J5: the how-to video plays its raw video; "try it now" opens the main screen and the permission guide. */
@RunWith(RobolectricTestRunner.class)
public class J5HowToVideoTest {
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
    public void videoPlaysAndTryItOpensTheGuide() {
        VideoShowActivity.Companion.start(PayTestSupport.app(), R.raw.ai_keyboard_open_dialog_video);
        VideoShowActivity page = PayTestSupport.launchStarted(VideoShowActivity.class);
        VideoView video = page.findViewById(R.id.act_video_pre_vv);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.ai_keyboard_open_dialog_video));

        page.findViewById(R.id.act_video_try_over).performClick();
        PayTestSupport.launchStarted(MainActivity.class);
        PayTestSupport.launchStarted(PermissionGuideActivity.class);
        assertTrue(page.isFinishing());
    }
}

/*
 * Checks the how-to video screen from start to finish. It starts VideoShowActivity from a plain
 * activity with a raw video id and launches the screen that was started. It then checks that the
 * VideoView's URI ends in that id, taps the try button, and expects the permission guide to start
 * and the video screen to finish.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.VideoShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J5: the how-to video plays its raw video; "try it now" opens the permission guide (over the main screen). */
public class J5HowToVideoTest extends BackendJobTest {
    @Test
    public void videoPlaysAndTryItOpensTheGuide() {
        // its caller is the keyboard try-out, an activity
        VideoShowActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(),
                R.raw.ai_keyboard_open_dialog_video);
        VideoShowActivity page = PayTestSupport.launchStarted(VideoShowActivity.class);
        VideoView video = page.findViewById(R.id.act_video_pre_vv);
        // Robolectric's shadow keeps the URI string it was given, and the check relies on that URI
        // ending in "/" followed by the raw resource's numeric id.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.ai_keyboard_open_dialog_video));

        page.findViewById(R.id.act_video_try_over).performClick();
        PayTestSupport.launchStarted(PermissionGuideActivity.class);
        assertTrue(page.isFinishing());
    }
}

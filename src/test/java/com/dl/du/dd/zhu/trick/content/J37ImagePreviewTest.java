package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.FeedBackActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.StringLookup;

/**
 * J37: a picture chosen for feedback opens full size; without the media permission the app asks for it first. The
 * preview tells addresses from files by a hidden marker that reads "" here, so every picture takes the image
 * loader's path.
 */
public class J37ImagePreviewTest extends MeTabJobTest {

    @Test
    public void feedbackPictureOpensInThePreview() throws Exception {
        FeedBackActivity feedback = openRow(meTab(), R.id.app_mime_tab_feed_back, FeedBackActivity.class);
        for (int slot = 1; slot <= 2; slot++) {
            String picture = picture(feedback, "p" + slot + ".png", slot == 1 ? RED : BLUE);
            feedback.getPresenter().setImagePath(slot, picture); // as the picker's answer leaves it (see J26)
            feedback.onLog(slot, picture);
        }

        click(feedback.findViewById(R.id.voice_activity_feed_back_add_pic_second_rl));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertNull(nextStarted());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringLookup.decode(""));
        click(feedback.findViewById(R.id.voice_activity_feed_back_add_pic_second_rl));
        ImagePreviewActivity preview = launched(ImagePreviewActivity.class);
        ImageView shown = preview.findViewById(R.id.app_image_pre_view_iv);
        await(() -> shown.getDrawable() != null);

        click(preview.findViewById(R.id.view_common_title_bar_iv));
        assertTrue(preview.isFinishing());
    }
}

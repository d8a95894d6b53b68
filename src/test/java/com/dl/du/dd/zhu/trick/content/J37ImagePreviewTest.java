/*
 * Opens the second of two feedback pictures in the full-size preview. The test first taps a slot
 * without the media permission and expects the permission dialog rather than a started gallery. It
 * then picks two pictures and taps the second one's container. It checks that the preview intent
 * names that picture's file and that the image view gets a drawable. Last, the back icon must
 * close the preview.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.FeedBackActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.core.util.CommonTipsDialog2;
import app.core.util.StringLookup;

/**
 * J37: the second of two pictures chosen for feedback opens full size; without the media permission the app asks for
 * it first. The preview tells addresses from files by a hidden marker that reads "" here, so every picture takes the
 * image loader's path.
 */
public class J37ImagePreviewTest extends MeTabJobTest {

    @Test
    public void feedbackPictureOpensInThePreview() throws Exception {
        FeedBackActivity feedback = openRow(meTab(), R.id.app_mime_tab_feed_back, FeedBackActivity.class);
        // Without the permission, which pick grants only later, tapping a slot shows the tips
        // dialog instead of the gallery.
        click(feedback.findViewById(R.id.voice_activity_feed_back_add_pic_place_first));
        assertTrue(shown(CommonTipsDialog2.class).isShowing());
        assertNull(nextStarted());

        pick(feedback, R.id.voice_activity_feed_back_add_pic_place_first, "p1.png", RED);
        pick(feedback, R.id.voice_activity_feed_back_add_pic_place_second, "p2.png", BLUE);
        // Tapping the second picture's container asks for the preview of that picture.
        click(feedback.findViewById(R.id.voice_activity_feed_back_add_pic_second_rl));
        Intent open = started(ImagePreviewActivity.class);
        // The extra's value ends with the second file's name, so the tapped picture is passed and
        // not the first one.
        assertTrue(open.getStringExtra(StringLookup.decode("")).endsWith("p2.png"));
        // Robolectric only records the start, so the preview is built here from the captured
        // intent.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().get();
        ImageView shown = preview.findViewById(R.id.app_image_pre_view_iv);
        // The image loader fills the view asynchronously, so the test polls until it has a
        // drawable.
        await(() -> shown.getDrawable() != null);

        click(preview.findViewById(R.id.view_common_title_bar_iv));
        assertTrue(preview.isFinishing());
    }
}

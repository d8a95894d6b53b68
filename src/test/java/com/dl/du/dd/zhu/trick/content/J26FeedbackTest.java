package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/**
 * J26: feedback with two screenshots: each picture goes to the object store under the user's id and its slot; an
 * empty text leaves the send button off. The gallery's answer is a content address that the app resolves through
 * hidden provider names, and the feedback's own JSON file takes a hidden file name (both read "" here): the test puts
 * the pictures in their slots as the picker's answer does, and the JSON file, which names the cache directory itself,
 * is not written, so the user is told the send failed and the page stays.
 */
public class J26FeedbackTest extends MeTabJobTest {

    @Test
    public void feedbackPicturesAreStored() throws Exception {
        logIn();
        FeedBackActivity feedback = openRow(meTab(), R.id.app_mime_tab_feed_back, FeedBackActivity.class);
        EditText advice = feedback.findViewById(R.id.voice_activity_feed_back_advice_et);
        Button send = feedback.findViewById(R.id.voice_activity_feed_back_commit_btn);

        advice.setText("x");
        advice.setText("");
        assertFalse(send.isEnabled());

        for (int slot = 1; slot <= 2; slot++) {
            String picture = picture(feedback, "shot" + slot + ".png", slot == 1 ? RED : BLUE);
            feedback.getPresenter().setImagePath(slot, picture);
            feedback.onLog(slot, picture);
        }
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.voice_activity_feed_back_add_pic_second_rl).getVisibility());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.voice_activity_feed_back_add_pic_place_third).getVisibility());

        advice.setText("回复太慢了");
        assertTrue(send.isEnabled());
        int toasts = ShadowToast.shownToastCount();
        click(send);

        await(() -> ShadowToast.shownToastCount() > toasts);
        for (String slot : new String[] {"u10011", "u10012"}) {
            assertTrue(slot, storedKeys().contains(slot));
            assertEquals("PNG", stored(slot).substring(1, 4));
        }
        assertFalse(feedback.isFinishing());
    }
}

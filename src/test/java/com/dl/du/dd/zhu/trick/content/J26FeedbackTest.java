package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.core.util.FeedbackPresenter;


/**
 * J26: feedback with two screenshots picked from the gallery: each picture goes to the object store under the user's
 * id and its slot; an empty text leaves the send button off. The gallery answers with the picture's file address (a
 * document address is matched against hidden provider names that read "" here and gives no path). The feedback's own
 * JSON file takes a hidden file name (it reads "" and names the cache directory itself), so it is not written, the
 * user is told the send failed and the page stays.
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

        pick(feedback, R.id.voice_activity_feed_back_add_pic_place_first, "shot1.png", RED);
        pick(feedback, R.id.voice_activity_feed_back_add_pic_place_second, "shot2.png", BLUE);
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

    @Test
    public void deletingAPictureMovesTheLaterOnesUpAndFreesTheLastSlot() throws Exception {
        logIn();
        FeedBackActivity feedback = openRow(meTab(), R.id.app_mime_tab_feed_back, FeedBackActivity.class);
        pick(feedback, R.id.voice_activity_feed_back_add_pic_place_first, "shot1.png", RED);
        pick(feedback, R.id.voice_activity_feed_back_add_pic_place_second, "shot2.png", BLUE);
        pick(feedback, R.id.voice_activity_feed_back_add_pic_place_third, "shot3.png", RED);
        FeedbackPresenter presenter = feedback.getPresenter();
        String second = presenter.getImagePath(2);
        String third = presenter.getImagePath(3);

        click(feedback.findViewById(R.id.voice_activity_feed_back_add_pic_delete_first));
        assertEquals(second, presenter.getImagePath(1));
        assertEquals(third, presenter.getImagePath(2));
        assertNull(presenter.getImagePath(3));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.voice_activity_feed_back_add_pic_second_rl).getVisibility());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.voice_activity_feed_back_add_pic_place_third).getVisibility());
        ImageView first = feedback.findViewById(R.id.voice_activity_feed_back_add_pic_first_iv);
        assertEquals(40 / 4, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth()); // subsampled, as when picked

        click(feedback.findViewById(R.id.voice_activity_feed_back_add_pic_delete_second));
        assertEquals(second, presenter.getImagePath(1));
        assertNull(presenter.getImagePath(2));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.voice_activity_feed_back_add_pic_place_second).getVisibility());
    }
}

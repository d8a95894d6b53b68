/*
 * Runs the keyboard try-out screen against the served chat script. The test waits for the script's
 * rows, checks the first question, and opens the mock keyboard until it shows styles. It then ends
 * the try-out through a dialog whose video option starts the video screen and finishes this one.
 * The second test pins the exact first line of the script.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.PeopleQuestionListBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.KeyBoardTryActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.VideoShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.KeyboardTryAdapter;

/** J3: the keyboard try-out plays the served chat script, opens its mock keyboard, and ends in the how-to video. */
public class J3KeyboardTryTest extends BackendJobTest {
    @Test
    public void scriptedChatThenMockKeyboardThenVideo() {
        KeyBoardTryActivity page = Robolectric.buildActivity(KeyBoardTryActivity.class).setup().get();
        RecyclerView chat = page.findViewById(R.id.act_people_say_rlv);
        // The script loads asynchronously; both the adapter and at least one row are needed before
        // index 0 can be read.
        PayTestSupport.waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() > 0);
        PeopleQuestionListBean first = ((KeyboardTryAdapter) chat.getAdapter()).getData().get(0);
        // The check is on a full-width question mark, the form used in the served text.
        assertTrue(first.getUserQuestion().endsWith("？"));

        page.findViewById(R.id.act_keyboard_try_btn_tv_root).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.act_keyboard_try_keyboard).getVisibility());
        // Visibility flips on the click, but the styles fill in later, so their count is polled.
        PayTestSupport.waitFor(() -> KeyboardTestSupport.shownStyles(page.findViewById(R.id.act_keyboard_try_keyboard)) > 0);

        page.findViewById(R.id.act_keyboard_try_over).performClick();
        // The latest dialog is the one the end button has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_keyboard_try_video).performClick();
        PayTestSupport.launchStarted(VideoShowActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void scriptOpensWithItsFirstLine() {
        KeyBoardTryActivity page = Robolectric.buildActivity(KeyBoardTryActivity.class).setup().get();
        RecyclerView chat = page.findViewById(R.id.act_people_say_rlv);
        PayTestSupport.waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() > 0);
        // the served entry "1" is both the exact and the sex-only match (the separator and state names are hidden)
        assertEquals("在干嘛呢？", ((KeyboardTryAdapter) chat.getAdapter()).getData().get(0).getUserQuestion());
    }
}

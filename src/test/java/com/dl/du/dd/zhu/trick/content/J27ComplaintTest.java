/*
 * Runs the complaint page under Robolectric with helpers inherited from MeTabJobTest that sign in,
 * open a me-tab row, pick a gallery picture into a slot, click, wait and read the object store.
 * One test picks a complaint type, checks that the send button follows the text and sends with one
 * picture. The other fills three picture slots and deletes from the front, checking through the
 * presenter that later paths move up and the freed slot shows its add placeholder again.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.ComplainReportActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.core.util.ComplainSubmitPresenter;

/**
 * J27: a complaint of a chosen type with a screenshot from the gallery: the picture goes to the object store; an empty
 * text can't be sent. As in J26, the complaint's JSON file takes a hidden file name that reads "" here, so it is not
 * written and the user is told.
 */
public class J27ComplaintTest extends MeTabJobTest {

    @Test
    public void complaintOfAChosenTypeIsStored() throws Exception {
        logIn();
        ComplainReportActivity complaint = openRow(meTab(), R.id.app_mime_tab_complain_report, ComplainReportActivity.class);
        TagFlowLayout types = complaint.findViewById(R.id.act_complain_report_tfl);
        // There are twelve type tags; tapping index 3 must set the presenter's selectedComplain to
        // the very same adapter item, hence assertSame.
        assertEquals(12, types.getChildCount());
        click(types.getChildAt(3));
        assertSame(types.getAdapter().getItem(3), complaint.getPresenter().selectedComplain);

        EditText advice = complaint.findViewById(R.id.voice_activity_feed_back_advice_et);
        Button send = complaint.findViewById(R.id.voice_activity_feed_back_commit_btn);
        // Typing and then clearing fires a real text change, so the disabled state is checked
        // after an edit and not only at start.
        advice.setText("x");
        advice.setText("");
        assertFalse(send.isEnabled());

        pick(complaint, R.id.voice_activity_feed_back_add_pic_place_first, "proof.png", RED);
        advice.setText("内容不当");
        assertTrue(send.isEnabled());
        // The toast count is taken before the tap, so await ends on the new toast that the send
        // attempt reports.
        int toasts = ShadowToast.shownToastCount();
        click(send);

        await(() -> ShadowToast.shownToastCount() > toasts);
        // Exactly one stored key with the u1001 prefix must hold a PNG; startsWith("PNG", 1) skips
        // the signature's first byte, since bytes 1 to 3 of a PNG read PNG.
        assertEquals(1, storedKeys().stream().filter(k -> k.startsWith("u1001") && stored(k).startsWith("PNG", 1)).count());
        // The page stays open because the send is reported as failed.
        assertFalse(complaint.isFinishing());
    }

    @Test
    public void deletingAPictureMovesTheLaterOnesUpAndFreesTheLastSlot() throws Exception {
        logIn();
        ComplainReportActivity complaint = openRow(meTab(), R.id.app_mime_tab_complain_report, ComplainReportActivity.class);
        pick(complaint, R.id.voice_activity_feed_back_add_pic_place_first, "proof1.png", RED);
        pick(complaint, R.id.voice_activity_feed_back_add_pic_place_second, "proof2.png", BLUE);
        pick(complaint, R.id.voice_activity_feed_back_add_pic_place_third, "proof3.png", RED);
        ComplainSubmitPresenter presenter = complaint.getPresenter();
        // Paths are read before deleting, so the shift can be checked by comparing values
        // afterwards.
        String second = presenter.getImagePathByType(2);
        String third = presenter.getImagePathByType(3);

        // Deleting slot 1 of three moves 2 to 1 and 3 to 2 and empties 3, while slot 2's picture
        // and slot 3's placeholder stay visible.
        click(complaint.findViewById(R.id.voice_activity_feed_back_add_pic_delete_first));
        assertEquals(second, presenter.getImagePathByType(1));
        assertEquals(third, presenter.getImagePathByType(2));
        assertNull(presenter.getImagePathByType(3));
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.voice_activity_feed_back_add_pic_second_rl).getVisibility());
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.voice_activity_feed_back_add_pic_place_third).getVisibility());
        ImageView first = complaint.findViewById(R.id.voice_activity_feed_back_add_pic_first_iv);
        assertEquals(40 / 4, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth()); // subsampled, as when picked

        // With two pictures left, deleting slot 2 keeps the first in slot 1, empties slot 2 and
        // brings back its add placeholder.
        click(complaint.findViewById(R.id.voice_activity_feed_back_add_pic_delete_second));
        assertEquals(second, presenter.getImagePathByType(1));
        assertNull(presenter.getImagePathByType(2));
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.voice_activity_feed_back_add_pic_place_second).getVisibility());
    }
}

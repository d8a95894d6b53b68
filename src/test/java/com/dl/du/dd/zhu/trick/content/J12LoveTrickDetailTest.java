/*
 * Opens the first home-tab topic while signed out and waits until its trick list has at least
 * three rows. It checks that the first two rows hide their lock, that the third shows it, and that
 * the first row's inner list has items. Tapping the visible lock must then show VipOpenDialog.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.LoveTrickDetailActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.VipOpenDialog;

/** J12: a home-tab topic shows its tricks; for a user who is not VIP the rows past the free limit stay locked. */
public class J12LoveTrickDetailTest extends ContentJobTest {

    @Test
    public void rowsPastTheFreeLimitStayLocked() {
        MainActivity main = mainScreen(0);
        RecyclerView topics = main.findViewById(R.id.frag_main_chat_trick_list);
        await(() -> count(topics) > 1);
        click(row(topics, 0));
        LoveTrickDetailActivity detail = launched(LoveTrickDetailActivity.class);
        RecyclerView tricks = detail.findViewById(R.id.act_love_trick_detail_root_rlv);
        // Three rows are needed so that row 2, the first past the limit of 2, exists.
        await(() -> count(tricks) > 2);

        // the backend's limit is 2 free rows
        assertEquals(View.GONE, row(tricks, 0).findViewById(R.id.act_love_trick_detail_lock_root).getVisibility());
        assertEquals(View.GONE, row(tricks, 1).findViewById(R.id.act_love_trick_detail_lock_root).getVisibility());
        View lock = row(tricks, 2).findViewById(R.id.act_love_trick_detail_lock_root);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The first row's inner list is filled, so a free row shows its content and not just the
        // absence of a lock.
        assertTrue(count(row(tricks, 0).findViewById(R.id.act_love_trick_detail_rlv)) > 0);

        click(lock);
        // a late loading dialog may show after it, so look among every dialog shown
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VipOpenDialog));
    }
}

/*
 * Follows the home tab's more link into the love-trick list. Categories load from the backend,
 * each row holds its own nested topics list, and a topic starts the detail screen. With the
 * backend stopped, the same path shows a toast and hides the list. The second test recreates the
 * list screen and counts the list fragments in its container.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.LoveTrickDetailActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.LoveTrickListActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.util.LoveTrickListFragment;

/**
 * J13: "more" on the home tab lists the love-trick categories, each with its topics; a topic opens its tricks.
 * Without an answer from the server the list warns and stays hidden.
 */
public class J13LoveTrickListTest extends ContentJobTest {

    @Test
    public void categoriesWithTopicsOpenTheTopic() {
        MainActivity main = mainScreen(0);
        click(main.findViewById(R.id.frag_main_love_trick_list_more));
        LoveTrickListActivity list = launched(LoveTrickListActivity.class);
        RecyclerView categories = list.findViewById(R.id.frag_love_trick_list_rlv);
        // More than one row is waited for so that row 1 exists to open.
        await(() -> count(categories) > 1);

        // Topics are a nested RecyclerView inside the category row, already filled once the
        // category arrives.
        RecyclerView topics = row(categories, 1).findViewById(R.id.item_main_chat_trick_rlv);
        assertTrue(count(topics) > 1);
        click(row(topics, 1).findViewById(R.id.item_main_chat_trick_item_view));
        started(LoveTrickDetailActivity.class);

        // Stopping the backend makes the next load fail; the toast marks that the failure was
        // handled before visibility is checked.
        backend.stop();
        ShadowToast.reset();
        click(main.findViewById(R.id.frag_main_love_trick_list_more));
        LoveTrickListActivity offline = launched(LoveTrickListActivity.class);
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(View.GONE, offline.findViewById(R.id.frag_love_trick_list_rlv).getVisibility());
    }

    @Test
    public void recreatingTheScreenKeepsOneList() {
        MainActivity main = mainScreen(0);
        click(main.findViewById(R.id.frag_main_love_trick_list_more));
        ActivityController<LoveTrickListActivity> list =
                Robolectric.buildActivity(LoveTrickListActivity.class, started(LoveTrickListActivity.class)).setup();
        list.recreate(); // a rotation

        int lists = 0;
        for (Fragment fragment : list.get().getSupportFragmentManager().getFragments()) {
            // Only list fragments in the container count; a list added again on each creation
            // would make the total two.
            if (fragment instanceof LoveTrickListFragment && fragment.getId() == R.id.act_frag_container) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }
}

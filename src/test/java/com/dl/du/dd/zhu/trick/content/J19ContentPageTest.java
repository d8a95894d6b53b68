/*
 * Opens the content page from the home tab's more link and checks that it lists articles in a
 * three-page pager and closes on its back button. The second test builds the page directly, turns
 * it, and checks that every content fragment's pager still holds three pages.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.util.FunContentFragment;

/** J19: the home tab's "more" opens the content page with its categories; its back button leaves it. */
public class J19ContentPageTest extends ContentJobTest {

    @Test
    public void contentPageListsArticlesAndBackLeaves() {
        MainActivity main = mainScreen(0);
        click(main.findViewById(R.id.frag_main_fun_content_list_more));
        FunContentActivity page = launched(FunContentActivity.class);
        // The article list loads asynchronously, so waiting for more than one row means data has
        // arrived.
        await(() -> count(page.findViewById(R.id.voice_fragment_fun_list_content_rl)) > 1);
        assertEquals(3, ((ViewPager) page.findViewById(R.id.voice_fragment_fun_content_list_vp)).getAdapter().getCount());

        click(page.findViewById(R.id.voice_activity_fun_content_back_rl));
        assertTrue(page.isFinishing());
    }

    @Test
    public void turnedContentPageKeepsEachPagerItsPages() {
        ActivityController<FunContentActivity> page = Robolectric.buildActivity(FunContentActivity.class).setup();
        await(() -> count(page.get().findViewById(R.id.voice_fragment_fun_list_content_rl)) > 1);
        page.recreate(); // the screen turns
        List<ViewPager> pagers = new ArrayList<>();
        // Pagers are gathered from every content fragment the manager holds after recreation.
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FunContentFragment) {
                pagers.add(fragment.getView().findViewById(R.id.voice_fragment_fun_content_list_vp));
            }
        }
        await(() -> pagers.stream().allMatch(pager -> pager.getAdapter() != null));
        for (ViewPager pager : pagers) {
            // Child views, not the adapter count, are checked, so the pages must really be rebuilt
            // after the screen turns.
            assertEquals(3, pager.getChildCount());
        }
    }
}

/*
 * Opens the content page from the home tab's more link and waits until its first list has more
 * than one row. It checks that the pager has three pages and that the back button finishes the
 * activity.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;

/** J19: the home tab's "more" opens the content page with its categories; its back button leaves it. */
public class J19ContentPageTest extends ContentJobTest {

    @Test
    public void contentPageListsArticlesAndBackLeaves() {
        MainActivity main = mainScreen(0);
        click(main.findViewById(R.id.frag_main_fun_content_list_more));
        FunContentActivity page = launched(FunContentActivity.class);
        await(() -> count(page.findViewById(R.id.voice_fragment_fun_list_content_rl)) > 1);
        // The pager's adapter must exist by this point, otherwise getCount throws
        // NullPointerException.
        assertEquals(3, ((ViewPager) page.findViewById(R.id.voice_fragment_fun_content_list_vp)).getAdapter().getCount());

        click(page.findViewById(R.id.voice_activity_fun_content_back_rl));
        assertTrue(page.isFinishing());
    }
}

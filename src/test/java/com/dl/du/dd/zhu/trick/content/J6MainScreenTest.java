/*
 * Checks the main screen's tabs and its back handling. The screen opens on the third tab, and
 * there must be three tabs and three pager pages. A first back returns to the home tab without
 * finishing. On home, a first back only keeps the activity open, and a second one right after
 * finishes it.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** J6: the main screen holds three tabs; back leaves another tab for home, and a second back in time exits. */
public class J6MainScreenTest extends ContentJobTest {

    @Test
    public void threeTabsAndBackGoesHomeThenExits() {
        MainActivity main = mainScreen(2);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, tabs.getSelectedTabPosition());

        // From a tab other than home, back switches the pager to tab 0 instead of leaving.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());

        // On home, the first back does not finish; the second comes at once, inside the allowed
        // interval, and finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

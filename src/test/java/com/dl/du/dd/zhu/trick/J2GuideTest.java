/*
 * Drives the first-run guide through its two choices by clicking its views, then checks that the
 * choice was saved and that the guide handed on to the keyboard try-out screen. The sex step has
 * to be confirmed before the love-state step becomes visible, so the clicks must run in this
 * order.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.GuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.KeyBoardTryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.util.UserProfile;

/** J2: the first-run guide keeps the gender and the love state in the user profile and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class J2GuideTest {

    @Test
    public void theChoicesAreStoredAndTheGuideMovesOn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        // Picking the girl option and confirming it is where the sex value of 2, checked below,
        // comes from.
        guide.findViewById(R.id.act_guide_select_girl_root).performClick();
        guide.findViewById(R.id.act_guide_enter_tv).performClick();
        assertEquals(View.GONE, guide.findViewById(R.id.act_guide_sex_root_view).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_guide_love_state_root_view).getVisibility());
        // Picking a love state ends the guide: this one click saves the choices, starts the next
        // screen and finishes the guide.
        guide.findViewById(R.id.love_state_item2).performClick();

        // Reloads the profile before reading it, so the check sees the values the guide stored.
        UserProfile.load();
        assertEquals(2, UserProfile.getInstance().getSex());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(KeyBoardTryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}

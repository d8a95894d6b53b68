/*
 * Opens the permission guide through its companion launcher and steps through it by clicking each
 * step's button, checking which step view is showing. The first test enables the keyboard
 * beforehand so step one passes, then shows that step two passes only once drawing over other apps
 * is allowed. The second test leaves the keyboard off, so step one stays. Pressing back then shows
 * a retain dialog whose left button goes to the main screen and finishes the guide.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** J4: the permission guide walks from "enable the keyboard" through "allow the floating window" to the last step, and holds back a user who leaves early. */
public class J4PermissionGuideTest extends BackendJobTest {
    private PermissionGuideActivity openGuide() {
        // launchWithText only starts the guide; launchStarted then takes the started screen so the
        // test can click its views.
        PermissionGuideActivity.Companion.launchWithText(PayTestSupport.app(), "");
        return PayTestSupport.launchStarted(PermissionGuideActivity.class);
    }

    @Test
    public void enabledKeyboardThenAllowedOverlayLeadToTheLastStep() {
        // Must run before the guide opens, so the click on step one finds the keyboard enabled.
        KeyboardTestSupport.enableKeyboard();
        PermissionGuideActivity guide = openGuide();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step1).getVisibility());

        guide.findViewById(R.id.act_permission_step1_open_keyboard).performClick();
        assertEquals(View.GONE, guide.findViewById(R.id.act_permission_step1).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step2).getVisibility());

        // drawing over other apps not allowed yet: the step stays
        guide.findViewById(R.id.act_permission_step2_open_float).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step2).getVisibility());

        // Robolectric's settings shadow now reports the overlay permission as granted, so the same
        // click moves on to step three.
        ShadowSettings.setCanDrawOverlays(true);
        guide.findViewById(R.id.act_permission_step2_open_float).performClick();
        assertEquals(View.GONE, guide.findViewById(R.id.act_permission_step2).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step3).getVisibility());
    }

    @Test
    public void leavingBeforeTheKeyboardIsOnAsksOnceThenGoesHome() {
        PermissionGuideActivity guide = openGuide();
        guide.findViewById(R.id.act_permission_step1_open_keyboard).performClick();
        // With the keyboard never enabled, the click leaves step one in place.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step1).getVisibility());

        guide.onBackPressed();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain.isShowing());
        // The left button of the retain dialog is the one that gives up and leads to the main
        // screen.
        retain.findViewById(R.id.dialog_common_left_btn).performClick();
        PayTestSupport.launchStarted(MainActivity.class);
        assertTrue(guide.isFinishing());
    }
}

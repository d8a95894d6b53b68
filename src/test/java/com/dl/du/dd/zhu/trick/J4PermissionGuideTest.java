package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** J4: the permission guide walks from "enable the keyboard" to the next step, and holds back a user who leaves early. */
public class J4PermissionGuideTest extends BackendJobTest {
    private PermissionGuideActivity openGuide() {
        PermissionGuideActivity.Companion.launchWithText(PayTestSupport.app(), "");
        return PayTestSupport.launchStarted(PermissionGuideActivity.class);
    }

    @Test
    public void enabledKeyboardLeadsToTheNextStep() {
        InputMethodManager imm = (InputMethodManager) PayTestSupport.app().getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                PayTestSupport.app().getPackageName(), AiReplyKeyBoardService.class.getName(), "AI", null)));
        PermissionGuideActivity guide = openGuide();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step1).getVisibility());

        guide.findViewById(R.id.act_permission_step1_open_keyboard).performClick();
        assertEquals(View.GONE, guide.findViewById(R.id.act_permission_step1).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step2).getVisibility());
    }

    @Test
    public void leavingBeforeTheKeyboardIsOnAsksOnceThenGoesHome() {
        PermissionGuideActivity guide = openGuide();
        guide.findViewById(R.id.act_permission_step1_open_keyboard).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.act_permission_step1).getVisibility());

        guide.onBackPressed();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain.isShowing());
        retain.findViewById(R.id.dialog_common_left_btn).performClick();
        PayTestSupport.launchStarted(MainActivity.class);
        assertTrue(guide.isFinishing());
    }
}

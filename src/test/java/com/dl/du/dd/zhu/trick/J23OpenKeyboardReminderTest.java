package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.util.OpenKeyboardDialog;
import backend.BackendServer;

/** J23: the open-keyboard reminder leads to the permission guide, at most once in ten minutes. */
@RunWith(RobolectricTestRunner.class)
public class J23OpenKeyboardReminderTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = PayTestSupport.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void reminderOpensTheGuideAndThenWaits() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OpenKeyboardDialog.showIfDue(home);
        PayTestSupport.launchStarted(PermissionGuideActivity.class);

        OpenKeyboardDialog.showIfDue(home);
        assertNull(shadowOf(PayTestSupport.app()).getNextStartedActivity());
    }
}

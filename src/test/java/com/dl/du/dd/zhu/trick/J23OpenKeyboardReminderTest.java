/*
 * Runs the open-keyboard reminder twice against a plain set-up activity. The first call must start
 * the permission guide, and the second call, made right after it, must start nothing because the
 * reminder is still inside its quiet interval.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.core.util.OpenKeyboardDialog;

/** J23: the open-keyboard reminder leads to the permission guide, at most once in ten minutes. */
public class J23OpenKeyboardReminderTest extends BackendJobTest {
    @Test
    public void reminderOpensTheGuideAndThenWaits() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OpenKeyboardDialog.showIfDue(home);
        PayTestSupport.launchStarted(PermissionGuideActivity.class);

        OpenKeyboardDialog.showIfDue(home);
        // getNextStartedActivity returns null when no further start is queued. Null here therefore
        // means the second reminder opened no screen after the guide was taken.
        assertNull(shadowOf(PayTestSupport.app()).getNextStartedActivity());
    }
}

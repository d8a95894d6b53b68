/*
 * Checks the copy-to-search offer on a live activity. copyAndReturn sends the screen to the
 * background, puts text on the clipboard and brings the screen back, and the test then reads the
 * latest dialog. One offer dialog is used throughout. Its accept button first routes to login,
 * then starts SearchActivity once the user is signed in. A later copy does not replace it.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.AboutUsActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.SearchActivity;
import com.sdk.globals.payment.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.util.ActivityTracker;
import app.core.util.CopySearchDialog;
import app.core.util.StringLookup;

/** J10: text copied while away is offered as a search on return, which opens J9 with it; nothing copied, or a second text within 30 minutes, offers none. */
public class J10CopySearchTest extends BackendJobTest {
    @Override
    public void startBackend() throws Exception {
        // a new process: the once-per-process start hooks the foreground tracker onto this test's application (as J42)
        ActivityTracker.instance = null;
        super.startBackend();
    }

    /**
     * The order matters: the clip is set only after stop, so the text counts as copied while away.
     * The 600 ms and 1100 ms idles advance the main looper so any delayed work posted on leaving
     * or returning has run before the caller looks at the dialogs.
     */
    private static void copyAndReturn(ActivityController<?> screen, String text) {
        screen.pause().stop();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        PayTestSupport.app().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        screen.start().resume();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void copiedTextOffersASearchThatOpensIt() {
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // An empty clip covers the nothing-copied case; the latest dialog may be null here, and
        // instanceof treats null as false.
        copyAndReturn(screen, "");
        assertFalse("nothing copied: nothing offered", ShadowDialog.getLatestDialog() instanceof CopySearchDialog);

        copyAndReturn(screen, "周末有空吗");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CopySearchDialog && offer.isShowing());
        assertEquals("周末有空吗", ((EditText) offer.findViewById(R.id.copy_search_et)).getText().toString());
        offer.findViewById(R.id.copy_search_sure_btn).performClick();
        // Not signed in yet, so accepting routes to login; the same dialog is clicked again below
        // once signIn has run.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(PayTestSupport.app()).getNextStartedActivity().getComponent().getClassName());

        PayTestSupport.signIn("u10");
        offer.findViewById(R.id.copy_search_sure_btn).performClick();
        Intent search = shadowOf(PayTestSupport.app()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("周末有空吗", search.getStringExtra(StringLookup.decode("")));
        assertFalse(offer.isShowing());

        copyAndReturn(screen, "在干嘛呢");
        // assertSame shows no new dialog was built for the second text, and the null next-started
        // activity shows nothing was launched either.
        assertSame("a second text within 30 minutes is not offered", offer, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(PayTestSupport.app()).getNextStartedActivity());
    }
}

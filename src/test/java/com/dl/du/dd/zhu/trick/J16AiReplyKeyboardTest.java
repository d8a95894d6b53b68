/*
 * Runs the AI reply keyboard service under Robolectric after setUp signs in, enables the keyboard
 * and overlay, and attaches the keyboard to a host editor through KeyboardTestSupport. Each test
 * drives the keyboard's views directly. They copy a message and tap the first reply style, open
 * the love-trick list, fill the launch counter up to the keyboard limit, tap a style with nothing
 * copied, switch input with the tracker cleared, and send a cancelled delete touch. Results are
 * read from the host editor's text, the loading view's visibility, LaunchCounter and the started
 * pay page.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService;
import com.google.android.material.tabs.TabLayout;
import com.sdk.globals.payment.ui.PayActivity2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.core.util.ActivityTracker;
import app.core.util.ConfigManager2;
import app.core.util.LaunchCounter;

/** J16: the AI reply keyboard answers the copied chat message, or a served love trick, in the app's text field, within the free quota. */
public class J16AiReplyKeyboardTest extends BackendJobTest {
    /**
     * Holds the keyboard view and the editor it types into; setUp builds a new one for each test.
     */
    private KeyboardTestSupport.Host host;

    @Before
    public void setUp() throws Exception {
        PayTestSupport.signIn("j16user001");
        KeyboardTestSupport.enableKeyboardAndOverlay(); // as the system binds it: enabled, with the permission guide done
        host = KeyboardTestSupport.attach(Robolectric.buildService(AiReplyKeyBoardService.class).create().get());
        // Setup waits until at least one reply style is shown, so tests can tap the first one at
        // once.
        PayTestSupport.waitFor(() -> KeyboardTestSupport.shownStyles(host.keyboard) > 0);
    }

    /**
     * Copies to the clipboard, presses the paste button so the keyboard takes the message, then
     * taps the first style. The order matters: a style tapped with nothing taken only asks for a
     * message, as the last style test shows.
     */
    private void pasteAndTapStyle(String message) {
        KeyboardTestSupport.copy(message);
        host.keyboard.findViewById(R.id.view_ai_keyboard_copy_btn).performClick();
        KeyboardTestSupport.tapFirstStyle(host.keyboard);
    }

    // a message of the served trick catalogue would take the trick-list branch (its category is a hidden string):
    // this one goes to the AI
    @Test
    public void replyToTheCopiedMessageIsCommittedToTheField() {
        pasteAndTapStyle("明天去哪里玩");
        assertEquals("明天去哪里玩", ((TextView) host.keyboard.findViewById(R.id.copyText)).getText().toString());
        // Waits for both text in the field and the loading view gone, so the reply is committed
        // and the request has ended.
        PayTestSupport.waitFor(() -> host.editor.length() > 0
                && host.keyboard.findViewById(R.id.request_loading_ll).getVisibility() == View.GONE);
        // The field must hold a reply, not the copied message echoed back.
        assertNotEquals("明天去哪里玩", host.editor.getText().toString().trim());
        // the free-use counter counted the reply (its hidden key is shared with the keyboard's commit counter)
        assertTrue(LaunchCounter.getLaunchCount() > 0);
    }

    @Test
    public void aLoveTrickFromTheServedListIsAnsweredIntoTheField() {
        TabLayout tabs = host.keyboard.findViewById(R.id.view_ai_keyboard_trick_tabs);
        // More than one tab means the trick categories have arrived.
        PayTestSupport.waitFor(() -> tabs.getTabCount() > 1);
        host.keyboard.findViewById(R.id.view_ai_keyboard_left_trick_root).performClick();
        View tricks = host.keyboard.findViewById(R.id.view_ai_keyboard_list_love_trick);
        PayTestSupport.waitFor(() -> KeyboardTestSupport.shownStyles(tricks) > 0);
        KeyboardTestSupport.tapFirstStyle(tricks);
        PayTestSupport.waitFor(() -> host.editor.length() > 0);
    }

    @Test
    public void overTheFreeQuotaANonVipUserIsSentToThePayPage() {
        // Fills the launch counter up to the keyboard limit, for example five increments for a
        // limit of five, so the next reply is over the free quota.
        for (int i = 0; i < ConfigManager2.getKeyBoardLimitCount(); i++) {
            LaunchCounter.incrementLaunchCount();
        }
        pasteAndTapStyle("周末有空吗");
        // Right after the tap the loading view is already gone, so no request was started over the
        // quota.
        assertEquals(View.GONE, host.keyboard.findViewById(R.id.request_loading_ll).getVisibility());
        // Four seconds of looper time let any delayed work run before the pay page is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        PayTestSupport.launchStarted(PayActivity2.class);
        assertEquals(0, host.editor.length());
    }

    @Test
    public void aStyleTappedWithNothingCopiedAsksForTheMessage() {
        KeyboardTestSupport.tapFirstStyle(host.keyboard);
        TextView toast = host.keyboard.findViewById(R.id.view_ai_keyboard_customToast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(View.GONE, host.keyboard.findViewById(R.id.request_loading_ll).getVisibility());
        assertEquals(0, host.editor.length());
        // Nothing copied means nothing counted.
        assertTrue(LaunchCounter.getLaunchCount() == 0);
    }

    @Test
    public void changeInputWorksBeforeTheForegroundTrackerIsUp() {
        ActivityTracker.instance = null; // the keyboard's process, where no start has hooked the tracker yet
        host.keyboard.findViewById(R.id.view_ai_keyboard_change_input).performClick();
        // Pressing change-input must leave the tracker instance set, even though the test cleared
        // it first.
        assertNotNull(ActivityTracker.instance);
    }

    @Test
    public void aCancelledTouchOnTheDeleteKeyDeletesNothing() {
        host.editor.setText("你好呀");
        host.editor.setSelection(host.editor.length());
        View delete = host.keyboard.findViewById(R.id.view_ai_keyboard_back);
        long down = SystemClock.uptimeMillis();
        // A down, then a cancel 50 ms later, then a second of idling gives any repeat the down
        // scheduled time to run. The text must stay whole, so the cancel deletes nothing and stops
        // what the down began.
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("你好呀", host.editor.getText().toString());
    }
}

/*
 * Drives the second keyboard service and its config page under Robolectric, with ShadowMediaPlayer
 * told that each source has media info. A script is saved on the AiReplyActivity page, a new
 * keyboard is attached to a host editor, and the first reply style is tapped before and after a
 * message is copied. Other tests call sendText and clearInput directly to check the
 * one-character-a-step typing, and reattach a second input view to the same service. They also try
 * a count too large for an int and drive the delete key with held and cancelled touches. Results
 * are read from the host editor, the page's count view and LaunchCounter.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.core.util.AiReplyActivity;
import app.core.util.LaunchCounter;

/** J20: the demo keyboard types, piece by piece, the reply script its config page saved. */
public class J20DemoKeyboardTest extends BackendJobTest {
    @Before
    public void setUp() throws Exception {
        // the keyboard's sounds are raw placeholders; the host's media player is told they can play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void theSavedScriptIsTypedIntoTheField() {
        // The script is saved on the page before the keyboard is created, so the keyboard has it
        // when it starts.
        AiReplyActivity page = Robolectric.buildActivity(AiReplyActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.act_ai_t_et)).setText("嗨你好");
        page.findViewById(R.id.act_ai_t_btn).performClick();

        KeyboardTestSupport.Host host = KeyboardTestSupport.attach(
                Robolectric.buildService(AiReplyKeyBoardService2.class).create().get());
        PayTestSupport.waitFor(() -> KeyboardTestSupport.shownStyles(host.keyboard) > 0);

        // a style tapped before a message was copied asks for one and types nothing
        KeyboardTestSupport.tapFirstStyle(host.keyboard);
        assertEquals(View.VISIBLE, host.keyboard.findViewById(R.id.view_ai_keyboard_customToast).getVisibility());
        // Two seconds of idling give any delayed typing time to show; the field must stay empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", host.editor.getText().toString());

        // Copying and then pressing the paste button hands the message to the keyboard, which
        // later taps need before they type.
        KeyboardTestSupport.copy("在吗");
        host.keyboard.findViewById(R.id.view_ai_keyboard_copy_btn).performClick();
        // the script's pieces are split with a hidden separator, which reads "" here: one piece per character.
        // The use counter it then counts shares the script's hidden preference key, so only the first piece stays.
        KeyboardTestSupport.tapFirstStyle(host.keyboard);
        // Two seconds cover the typing delay of the piece.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("嗨", host.editor.getText().toString());
    }

    @Test
    public void aSecondTapWhileTheLastPieceIsPendingTypesItOnlyOnce() {
        AiReplyActivity page = Robolectric.buildActivity(AiReplyActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.act_ai_t_et)).setText("嗨"); // a one-character script: one piece
        page.findViewById(R.id.act_ai_t_btn).performClick();

        KeyboardTestSupport.Host host = KeyboardTestSupport.attach(
                Robolectric.buildService(AiReplyKeyBoardService2.class).create().get());
        PayTestSupport.waitFor(() -> KeyboardTestSupport.shownStyles(host.keyboard) > 0);
        KeyboardTestSupport.copy("在吗");
        host.keyboard.findViewById(R.id.view_ai_keyboard_copy_btn).performClick();

        KeyboardTestSupport.tapFirstStyle(host.keyboard);
        KeyboardTestSupport.tapFirstStyle(host.keyboard); // within the first tap's one-second delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One piece typed and one use counted; a second commit would have given "嗨嗨" and a count
        // of 2.
        assertEquals("嗨", host.editor.getText().toString());
        assertEquals(1, LaunchCounter.getLaunchCount());
    }

    @Test
    public void aNewReplyWhileTheLastIsStillTypingIsTypedOneCharacterAStep() {
        AiReplyKeyBoardService2 keyboard = Robolectric.buildService(AiReplyKeyBoardService2.class).create().get();
        KeyboardTestSupport.Host host = KeyboardTestSupport.attach(keyboard);
        // sendText types in steps, which the test times in 100 ms slices.
        keyboard.sendText("abc");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // "a" typed, "b" pending
        keyboard.clearInput(); // a new reply arrives, as requestReply takes it
        keyboard.sendText("xyz");
        // After clearInput and the new sendText, the first slice shows only "x". Nothing of "abc"
        // is left, and the pending "b" is never typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("x", host.editor.getText().toString());
        // A further second lets the other two characters land, giving "xyz" with no piece of the
        // old reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("xyz", host.editor.getText().toString());
    }

    @Test
    public void aRecreatedInputViewShowsTheReplyStylesToo() {
        // Both hosts come from one service instance, so the second attach models the system asking
        // the same keyboard for a new input view.
        AiReplyKeyBoardService2 keyboard = Robolectric.buildService(AiReplyKeyBoardService2.class).create().get();
        KeyboardTestSupport.Host first = KeyboardTestSupport.attach(keyboard);
        PayTestSupport.waitFor(() -> KeyboardTestSupport.shownStyles(first.keyboard) > 0);
        KeyboardTestSupport.Host second = KeyboardTestSupport.attach(keyboard); // the system makes a new input view
        PayTestSupport.waitFor(() -> KeyboardTestSupport.shownStyles(second.keyboard) > 0);
    }

    @Test
    public void aCountTooLargeForAnIntIsNotStored() {
        AiReplyActivity page = Robolectric.buildActivity(AiReplyActivity.class).setup().get();
        TextView count = page.findViewById(R.id.act_ai_t_frequency_tv);
        // Keeps the count shown before the save, so both this page and a newly built page can be
        // compared with it.
        String shown = count.getText().toString();
        ((EditText) page.findViewById(R.id.act_ai_t_et)).setText("嗨你好");
        ((EditText) page.findViewById(R.id.act_ai_t_frequency)).setText("99999999999");
        page.findViewById(R.id.act_ai_t_btn).performClick();
        // The shown count is unchanged, and a new page reading the stored value shows the same, so
        // nothing was stored.
        assertEquals(shown, count.getText().toString());
        assertEquals(shown, ((TextView) Robolectric.buildActivity(AiReplyActivity.class).setup().get()
                .findViewById(R.id.act_ai_t_frequency_tv)).getText().toString());
    }

    @Test
    public void aHeldDeleteKeyStopsOnReleaseAndACancelledTouchDeletesNothing() {
        KeyboardTestSupport.Host host = KeyboardTestSupport.attach(
                Robolectric.buildService(AiReplyKeyBoardService2.class).create().get());
        host.editor.setText("你好呀啊");
        host.editor.setSelection(host.editor.length());
        View delete = host.keyboard.findViewById(R.id.view_ai_keyboard_back);
        long down = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // held past 200 ms: one repeat
        // The up must stop the repeat, so the later second of idling deletes nothing more.
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, 0, 0, 0));
        down = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one character is gone from "你好呀啊": the held touch removed one and the cancelled
        // touch none.
        assertEquals("你好呀", host.editor.getText().toString());
    }
}

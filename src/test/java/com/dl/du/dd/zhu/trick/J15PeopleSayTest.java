/*
 * Covers the coach chat in two tests. The first walks through the suggestion card, the login gate,
 * the empty-question check and the teacher-question limit. The second stops the backend mid-chat
 * and expects the screen to finish without anything being counted. Adapter item counts are the
 * main signal, and BadgeCounter tracks the questions asked.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.PeopleSayActivity;
import com.sdk.globals.payment.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.core.util.BadgeCounter;
import app.core.util.ConfigManager2;
import app.core.util.VipOpenDialog;

/** J15: the coach chat loads suggested questions and answers asked ones; login, an empty question and the teacher-question limit are refused. */
public class J15PeopleSayTest extends BackendJobTest {
    @Test
    public void questionsGetCoachAnswersUntilTheLimit() {
        // the home tab's coach entry: no preset, so the suggestions come for a random preset
        PeopleSayActivity.Companion.start(PayTestSupport.app(), "", "");
        PeopleSayActivity chat = PayTestSupport.launchStarted(PeopleSayActivity.class);
        RecyclerView messages = chat.findViewById(R.id.act_people_say_rlv);
        // The wait allows for a null adapter until the first item, the suggestion card, appears.
        PayTestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        messages.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_people_question_teacher_question1).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(PayTestSupport.app()).getNextStartedActivity().getComponent().getClassName());
        // The tapped suggestion is still added as a question, giving 2 items, even though login is
        // asked for.
        assertEquals(2, messages.getAdapter().getItemCount());

        PayTestSupport.signIn("u15");
        EditText input = chat.findViewById(R.id.act_people_say_et);
        View send = chat.findViewById(R.id.act_people_say_et_btn);
        // A whitespace-only text counts as empty, so the count stays at 2.
        input.setText("  ");
        send.performClick();
        assertEquals("an empty question is refused", 2, messages.getAdapter().getItemCount());

        int limit = ConfigManager2.getTeacherLimitCount();
        for (int i = 1; i <= limit; i++) {
            // From 2 items, each question adds a question and an answer, giving 2 + 2i (6 after
            // the second). asked copies i because the lambda needs an effectively final value.
            int expected = 2 + 2 * i;
            int asked = i;
            input.setText("在干嘛呢 " + i);
            send.performClick();
            PayTestSupport.waitFor(() -> messages.getAdapter().getItemCount() == expected && BadgeCounter.getBadgeCount() == asked);
        }
        // past the limit: the question stands, no answer comes, the VIP dialog opens instead
        input.setText("周末有空吗");
        send.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipOpenDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refused question is added without an answer: 2 + 2 × limit + 1.
        assertEquals(3 + 2 * limit, messages.getAdapter().getItemCount());
    }

    @Test
    public void anUnreachableAiClosesTheChat() {
        PayTestSupport.signIn("u15");
        PeopleSayActivity chat = Robolectric.buildActivity(PeopleSayActivity.class).setup().get();
        RecyclerView messages = chat.findViewById(R.id.act_people_say_rlv);
        PayTestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);

        // With the backend stopped the AI call fails, and the chat closes instead of answering.
        backend.stop();
        ((EditText) chat.findViewById(R.id.act_people_say_et)).setText("在干嘛呢");
        chat.findViewById(R.id.act_people_say_et_btn).performClick();
        PayTestSupport.waitFor(chat::isFinishing);
        assertEquals(0, BadgeCounter.getBadgeCount());
    }
}

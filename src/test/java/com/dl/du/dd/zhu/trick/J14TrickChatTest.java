/*
 * Drives the trick chat screen under Robolectric as a subclass of BackendJobTest. The start helper
 * is tried signed out and then signed in, and the screen is also opened directly with tag beans in
 * its intent. A tag is chosen and the reply button is pressed up to the configured AI-trick limit,
 * then once more. Each round is checked by the adapter's item count and CounterStore's count,
 * waited for with PayTestSupport.waitFor and then settled by idling the main looper. The second
 * test leaves the screen while an answer is pending.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.TrickChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.core.util.ConfigManager2;
import app.core.util.CounterStore;
import app.core.util.PeopleQuestionAdapter;
import app.core.util.StringLookup;
import app.core.util.VipOpenDialog;

/** J14: a chosen trick tag gets AI replies from the backend until the AI-trick limit sends a user without VIP to the VIP page. */
public class J14TrickChatTest extends BackendJobTest {
    /**
     * Builds a tag bean with only its name and description set; the chat asks the description, as
     * the assertion on the second message shows.
     */
    private static LoveTrickDetailBean tag(String name, String desc) {
        LoveTrickDetailBean bean = new LoveTrickDetailBean();
        bean.setName(name);
        bean.setDesc(desc);
        return bean;
    }

    /**
     * Opens the screen directly, with the list under the same extra key the start helper writes.
     * setup runs the activity through to resumed before it returns.
     */
    private static TrickChatActivity open(ArrayList<LoveTrickDetailBean> tags) {
        Intent intent = new Intent(PayTestSupport.app(), TrickChatActivity.class).putExtra(StringLookup.decode(""), tags);
        return Robolectric.buildActivity(TrickChatActivity.class, intent).setup().get();
    }

    @Test
    public void chosenTagGetsRepliesUntilTheLimit() {
        ArrayList<LoveTrickDetailBean> tags = new ArrayList<>();
        tags.add(tag("morning", "say good morning"));
        tags.add(tag("date", "ask for a date"));
        TrickChatActivity.Companion.start(PayTestSupport.app(), "tricks", tags);
        // Signed out, the start helper opens nothing, so the shadow application holds no started
        // intent.
        assertNull("opened without login", shadowOf(PayTestSupport.app()).getNextStartedActivity());

        PayTestSupport.signIn("u14");
        TrickChatActivity.Companion.start(PayTestSupport.app(), "tricks", tags);
        // getNextStartedActivity pops the intent, so later checks see only newer starts.
        Intent started = shadowOf(PayTestSupport.app()).getNextStartedActivity();
        assertEquals(TrickChatActivity.class.getName(), started.getComponent().getClassName());
        // the title and the tags go under one hidden key (lead ruling 3: as the code has it), so the title stands
        // there and the screen is opened here with the tags alone under that key
        assertEquals("tricks", started.getStringExtra(StringLookup.decode("")));
        // An empty list makes the screen finish during setup, so isFinishing can be read as soon
        // as setup returns.
        assertTrue("no tag: the screen closes", open(new ArrayList<>()).isFinishing());
        TrickChatActivity chat = open(tags);
        // Runs what the screen posted to the main looper during setup before the tag views are
        // counted: one child per tag, two here.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tagViews = chat.findViewById(R.id.frag_trick_chat_tfl);
        assertEquals(2, tagViews.getChildCount());
        // Clicking the text inside the second child picks the "date" tag, whose description is the
        // question asserted later.
        tagViews.getChildAt(1).findViewById(R.id.item_main_search_hot_tv).performClick();

        RecyclerView messages = chat.findViewById(R.id.act_people_say_rlv);
        View reply = chat.findViewById(R.id.frag_trick_chat_reply_btn);
        // The item count grows by two per press from one, so round i expects 1 + 2 * i. With a
        // limit of 3 that is 3, 5 and 7, and the counter must reach expected / 2 by integer
        // division (1, 2, 3), that is, one use per press.
        int limit = ConfigManager2.getAiTrickLimitCount();
        for (int i = 1; i <= limit; i++) {
            int expected = 1 + 2 * i;
            reply.performClick();
            PayTestSupport.waitFor(() -> messages.getAdapter().getItemCount() == expected && CounterStore.getCount() == expected / 2);
            // A second of looper time lets delayed work from the reply finish before the next
            // press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("the chosen tag is asked", "ask for a date", ((PeopleQuestionAdapter) messages.getAdapter()).getData().get(1).getUserQuestion());
        // past the limit: the question stands, no answer comes, the VIP dialog opens instead
        reply.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipOpenDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The last round's 1 + 2 * limit items plus the unanswered question: 8 with a limit of 3.
        assertEquals(2 * limit + 2, messages.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerArrivingAfterTheScreenIsLeftIsTakenQuietly() {
        ArrayList<LoveTrickDetailBean> tags = new ArrayList<>();
        tags.add(tag("morning", "say good morning"));
        Intent intent = new Intent(PayTestSupport.app(), TrickChatActivity.class).putExtra(StringLookup.decode(""), tags);
        ActivityController<TrickChatActivity> chat = Robolectric.buildActivity(TrickChatActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        chat.get().findViewById(R.id.frag_trick_chat_reply_btn).performClick();
        chat.pause().stop().destroy(); // left while the answer is pending
        // The test passes if nothing throws while the answer lands on the destroyed screen; it
        // only waits for the counter to reach one and then idles.
        PayTestSupport.waitFor(() -> CounterStore.getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

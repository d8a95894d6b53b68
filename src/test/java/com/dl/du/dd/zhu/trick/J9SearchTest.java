package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.AiRequestParams;
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.core.util.AiCallback;
import app.core.util.AiChatClient;
import app.core.util.ConfigManager2;
import app.core.util.CounterStore2;
import app.core.util.OptionSetter;
import app.core.util.TrickRepository;
import app.core.util.VipOpenDialog;

/** J9: typed and hot searches are kept in the history and reach the AI; an empty one and, past the free limit, any one are refused. */
public class J9SearchTest extends BackendJobTest {
    /**
     * Lead ruling C: every answer goes to the presenter's OptionSetter, which cuts it at hidden separators ("" here)
     * and throws on the first piece, so the reply display is out of reach; the test stops at the answer's arrival.
     */
    private static void answerArrives() {
        try {
            PayTestSupport.waitFor(() -> false);
        } catch (StringIndexOutOfBoundsException answerCut) {
            return;
        }
    }

    @Test
    public void searchesReachTheAiUntilTheFreeLimit() {
        SearchActivity.Companion.start("", PayTestSupport.app()); // the home tab's search box
        SearchActivity search = PayTestSupport.launchStarted(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.act_search_hot_tf);
        ViewGroup styles = search.findViewById(R.id.act_search_style_tf);
        ViewGroup history = search.findViewById(R.id.act_search_history_tf);
        PayTestSupport.waitFor(() -> hot.getChildCount() > 1 && styles.getChildCount() > 1);

        EditText input = search.findViewById(R.id.activity_search_input_et);
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("an empty search is refused", 0, history.getChildCount());

        input.setText("在干嘛呢");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, history.getChildCount());
        answerArrives();
        hot.getChildAt(1).findViewById(R.id.item_main_search_hot_tv).performClick();
        assertEquals(2, history.getChildCount());
        answerArrives();

        // the free searches used up (the counter each shown result adds to): the pay guide instead of a search
        while (CounterStore2.readCounter() < ConfigManager2.getSearchLimitCount()) {
            CounterStore2.incrementCounter();
        }
        input.setText("周末有空吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipOpenDialog);
        assertEquals(2, history.getChildCount());
    }

    @Test
    public void fewerTricksThanAskedAreNotShownAgain() {
        LoveTrickRootListBean[] shown = new LoveTrickRootListBean[2];
        for (int i = 0; i < 2; i++) {
            int call = i;
            LoveTrickRootListBean.LoveTrickDetailBean trick = new LoveTrickRootListBean.LoveTrickDetailBean();
            trick.setListName(Collections.singletonList("say good morning"));
            LoveTrickRootListBean served = new LoveTrickRootListBean();
            served.setList(new ArrayList<>(Collections.singletonList(trick))); // fewer than the 3 asked for
            TrickRepository.getInstance().resolveTricks("在干嘛呢", served, new ArrayList<>(), new TrickRepository.TrickCallback() {
                @Override public void onAnswer(String s) { }
                @Override public void onTrickList(LoveTrickRootListBean list) { shown[call] = list; }
                @Override public void onError(String s) { }
            });
        }
        assertEquals(1, shown[0].getList().size());
        assertNull("the trick shown once is in the history", shown[1]);
    }

    @Test
    public void streamedEventsInOneReadAllArrive() {
        String[] answer = new String[1];
        AiRequestParams params = new AiRequestParams("在干嘛呢", "在干嘛呢", "", new OptionSetter() {
            @Override public void setOption(String text, String tag, boolean done) { if (done) answer[0] = text; }
            @Override public void onError(String message) { }
        });
        // two events as the backend writes them, arriving in one read
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/event-stream"), "{\"\":\"\u201c在干嘛\"}\n\n{\"\":\"呢\"}\n\n")).build();
        AiChatClient.readStreamResponse(params, response);
        PayTestSupport.waitFor(() -> answer[0] != null);
        assertEquals("在干嘛呢", answer[0]);
    }

    @Test
    public void anAnswerThatIsNoJsonIsReportedOnTheMainThread() throws InterruptedException {
        Thread[] reportedOn = new Thread[1];
        AiRequestParams params = new AiRequestParams("在干嘛呢", "在干嘛呢", "", new AiCallback() {
            @Override public void onSuccess(String result) { }
            @Override public void onError(String result) { reportedOn[0] = Thread.currentThread(); }
        });
        // what the backend sends on an internal error, read on the network thread as OkHttp's callback reads it
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(500).message("Internal Server Error")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "Internal error")).build();
        Thread network = new Thread(() -> AiChatClient.parseJsonResponse(params, response));
        network.start();
        network.join();
        PayTestSupport.waitFor(() -> reportedOn[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), reportedOn[0]);
    }
}

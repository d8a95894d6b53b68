package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionDetailBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.ChatQuestionListActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.core.util.ChatQuestionAdapter2;
import app.core.util.ChatQuestionPresenter;
import app.core.util.LoadingDialog;
import app.core.util.LoadingDialogManager2;

/**
 * J11: a home-tab question opens the Q&A library for a signed-in user only. The library loads its first page, then asks
 * for the chosen question's answer at an address made from a hidden format (so without the question's id, lead ruling 3):
 * the backend finds no answer, and the code's own check warns and leaves the list unshown (its lock gate sits behind it).
 */
public class J11ChatQuestionTest extends ContentJobTest {

    @Test
    public void libraryNeedsSignInAndWarnsWithoutAnAnswer() {
        MainActivity main = mainScreen(0);
        RecyclerView home = main.findViewById(R.id.frag_main_chat_question_rlv);
        await(() -> count(home) > 1);
        click(row(home, 1));
        notStarted(ChatQuestionListActivity.class);

        logIn();
        click(row(home, 1));
        ShadowToast.reset();
        ChatQuestionListActivity library = launched(ChatQuestionListActivity.class);
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, library.getPresenter().getPage()); // the first page came; its question's answer did not
        assertNull(((RecyclerView) library.findViewById(R.id.act_chat_question_list_rlv)).getAdapter());
    }

    @Test
    public void refreshAfterAFurtherPageAsksTheFirstAgain() {
        logIn();
        ChatQuestionListActivity library = Robolectric.buildActivity(ChatQuestionListActivity.class).setup().get();
        ChatQuestionPresenter questions = library.getPresenter();
        await(() -> questions.getPage() == 1);
        questions.loadNextPage(); // as the list's load-more does
        await(() -> questions.getPage() == 2);
        questions.refresh(true);
        await(() -> questions.getPage() != 2);
        assertEquals(1, questions.getPage()); // the first page again, not the third
    }

    @Test
    public void aRecycledRowOfALockedQuestionWithoutAnswerShowsNoTextOfTheRowBefore() {
        logIn();
        ChatQuestionListActivity library = Robolectric.buildActivity(ChatQuestionListActivity.class).setup().get();
        ChatQuestionAdapter2 adapter = new ChatQuestionAdapter2(library, new ArrayList<>());
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(library), 1);
        ChatQuestionDetailBean answered = new ChatQuestionDetailBean();
        answered.setQuestionInfoBean(new ChatQuestionDetailBean.ChatQuestionInfoBean());
        answered.getQuestionInfoBean().setAnswer("the answer");
        answered.setLock(false);
        adapter.convert(holder, answered);
        adapter.convert(holder, new ChatQuestionDetailBean()); // locked, no answer, no description
        assertEquals("", ((TextView) holder.getView(R.id.item_chat_question_content)).getText().toString());
    }

    @Test
    public void aSecondLoadingWithAMessageClosesTheFirst() {
        logIn();
        ChatQuestionListActivity library = Robolectric.buildActivity(ChatQuestionListActivity.class).setup().get();
        LoadingDialogManager2 loading = LoadingDialogManager2.getInstance();
        loading.showDialog(library, true, "loading the answer"); // as a question's answer is asked for
        LoadingDialog first = loading.dialog;
        loading.showDialog(library, true, "loading the answer");
        assertFalse(first.isShowing());
    }
}

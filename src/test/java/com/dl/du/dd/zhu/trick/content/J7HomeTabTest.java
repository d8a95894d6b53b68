/*
 * Loads the home tab against the test backend and waits until its five lists each hold more than
 * one row. It then checks that three entries start their screens, the chat questions one only
 * after login. Last, it refreshes the article section through the fragment's presenter until the
 * empty message shows, and counts the refreshes.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.ChatQuestionListActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.LoveTrickListActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.SearchActivity;
import com.dl.du.dd.zhu.trick.main.ui.frag.MainFrag;

import org.junit.Test;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** J7: the home tab fills its sections from the backend and opens the screens behind them. */
public class J7HomeTabTest extends ContentJobTest {

    @Test
    public void sectionsLoadAndOpenTheirScreens() {
        MainActivity main = mainScreen(0);
        // More than one row in each list means the backend's data arrived.
        await(() -> count(main.findViewById(R.id.frag_main_chat_question_rlv)) > 1
                && count(main.findViewById(R.id.frag_main_top_hot_list)) > 1
                && count(main.findViewById(R.id.frag_main_chat_trick_list)) > 1
                && count(main.findViewById(R.id.frag_main_top_hot_search_rlv)) > 1
                && count(main.findViewById(R.id.main_frag_fun_list_content_rl)) > 1);

        click(main.findViewById(R.id.frag_main_top_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.frag_main_love_trick_list_more));
        assertEquals(LoveTrickListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Signing in before the tap lets the chat question title start its list screen.
        logIn();
        click(main.findViewById(R.id.frag_main_chat_question_title));
        assertEquals(ChatQuestionListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // each refresh shows the next category's articles (3 categories), until none is left
        MainFrag home = (MainFrag) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFrag).findFirst().get();
        View empty = main.findViewById(R.id.main_frag_fun_list_empty_message_tv);
        int refreshes = 0;
        // The cap of ten stops a run that never empties; the loop ends as soon as the empty
        // message shows.
        for (; refreshes < 10 && empty.getVisibility() != View.VISIBLE; refreshes++) {
            // Waits 1.1 s of real time, not looper time, before each refresh.
            sleep(1100);
            home.presenter.onRefreshRequested();
            // Waits for the spinner to stop so each refresh finishes before the next begins.
            await(() -> !((SwipeRefreshLayout) main.findViewById(R.id.main_frag_refreshLayout)).isRefreshing());
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The first load shows category 1, refresh 1 shows category 2, refresh 2 shows category 3,
        // and refresh 3 finds none: three refreshes.
        assertEquals(3, refreshes);
    }
}

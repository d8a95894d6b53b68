/*
 * Signs in and opens the content tab. It waits for three category tabs and checks the first one's
 * title. It waits for the article list to fill. Two drags to the end page through the articles
 * until the footer shows the no-more text. Finally, tapping an article must start the reader.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentDetailActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.view.DefineLoadMoreView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/**
 * J8: the content tab shows one tab per article category and the articles of each; dragging to the end loads the next
 * page until one comes empty, and then the list says there is no more; an article opens the reader.
 */
public class J8ContentTabTest extends ContentJobTest {

    @Test
    public void categoriesAndArticlesOpenTheReader() {
        logIn();
        MainActivity main = mainScreen(1);
        TabLayout categories = main.findViewById(R.id.voice_fragment_fun_content_tl);
        await(() -> categories.getTabCount() == 3);
        assertEquals("恋爱心理", ((TextView) categories.getTabAt(0).getCustomView()
                .findViewById(R.id.voice_view_layout_fun_content_list_tv_title)).getText().toString());
        RecyclerView articles = main.findViewById(R.id.voice_fragment_fun_list_content_rl);
        await(() -> count(articles) > 1);

        // Rows before the first drag; a larger count afterwards proves the next page was appended.
        int firstPage = count(articles);
        dragToEnd(articles);
        await(() -> count(articles) > firstPage);
        dragToEnd(articles);
        // The footer is the list's last row; its message turns into the no-more text once a page
        // comes back empty.
        DefineLoadMoreView footer = (DefineLoadMoreView) row(articles, count(articles) - 1);
        await(() -> main.getString(R.string.content_no_more).contentEquals(footer.messageView.getText()));

        click(row(articles, 1));
        started(FunContentDetailActivity.class);
    }

    private static void dragToEnd(RecyclerView list) {
        // Asks for the last row, then fires a drag state and a one-pixel scroll, the callbacks a
        // user's drag to the end would produce, so the list runs its load-more check.
        row(list, count(list) - 1);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 1);
    }
}

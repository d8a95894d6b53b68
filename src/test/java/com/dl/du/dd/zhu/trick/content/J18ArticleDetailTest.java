/*
 * Taps the second article on the home tab twice. Signed out, the reader must not start; after
 * logIn, it must. Building the reader with that intent is then expected to throw
 * ClassCastException.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertThrows;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentDetailActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J18: a home-tab article opens the reader only for a signed-in user. The reader's three extras share the one hidden
 * key (lead ruling 3: kept as the code has it), so it finds the position where it reads its article and stops there.
 */
public class J18ArticleDetailTest extends ContentJobTest {

    @Test
    public void readerNeedsSignInAndStopsOnItsSharedExtraKey() {
        MainActivity main = mainScreen(0);
        RecyclerView feed = main.findViewById(R.id.main_frag_fun_list_content_rl);
        await(() -> count(feed) > 1);
        click(row(feed, 1));
        notStarted(FunContentDetailActivity.class);

        logIn();
        click(row(feed, 1));
        Intent reader = started(FunContentDetailActivity.class);
        // setup runs create, so an exception thrown while the reader sets itself up reaches
        // assertThrows from within setup.
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(FunContentDetailActivity.class, reader).setup());
    }
}

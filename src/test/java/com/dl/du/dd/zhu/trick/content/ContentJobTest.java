/*
 * Base class for the content job tests. Before each test it starts a local BackendServer, runs the
 * app's post-consent init and clears the stored user; after each test it stops the backend.
 * Subclasses open MainActivity on a tab and use await to run the main looper until backend answers
 * arrive. They reach list rows through count and row, and tap through click. started, notStarted
 * and launched check which screens were started, and each of them consumes the application's queue
 * of started intents.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.sdk.globals.payment.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.util.AppContextHolder3;
import app.core.util.UserStore;
import backend.BackendServer;

/** Runs a content job against the backend stand-in, past privacy consent, from the main screen as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ContentJobTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Unlike PayTestSupport.start, this resets no static app state before init.
        backend = BackendServer.startLocal();
        AppContextHolder3.getInstance().initAfterAgree();
        UserStore.reset();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper (where the backend's answers arrive) until done holds. */
    protected static void await(BooleanSupplier done) {
        // 500 rounds of idle, check and a 10 ms sleep give roughly five seconds before the
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(10);
        }
        throw new AssertionError("timed out");
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    protected static int count(View list) {
        if (list == null) {
            return 0; // not made yet (a page whose fragments come with the server's answer)
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // A list without an adapter also counts as empty, so await(() -> count(x) > n) simply
        // keeps polling.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The list's row at a position, laid out as the screen shows it. */
    protected static View row(View list, int position) {
        // Measuring and laying out at 1080 by 20000 pixels binds rows far down the list. Without
        // layout, findViewHolderForAdapterPosition returns null and .itemView throws, and a
        // position that is still unbound throws the same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs what the click posted to the main looper, such as a screen
        // start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        // Removes the returned intent from the queue; returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next start of the given screen, past others the app started meanwhile (such as the keyboard guide). */
    protected static Intent started(Class<? extends Activity> type) {
        StringBuilder others = new StringBuilder();
        Intent intent = nextStarted();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            // Skipped screens are recorded by short class name so the failure message lists them.
            others.append(' ').append(intent.getComponent().getShortClassName());
            intent = nextStarted();
        }
        assertNotNull(type.getSimpleName() + " not started; started:" + others, intent);
        return intent;
    }

    /** Asserts that nothing started the given screen (a gate held). */
    protected static void notStarted(Class<? extends Activity> type) {
        // Drains the whole queue, so the started intents are consumed even when the check passes.
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            assertNotEquals(type.getName(), intent.getComponent().getClassName());
        }
    }

    /** The screen the last action started, created as the system would. */
    protected static <T extends Activity> T launched(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    protected static MainActivity mainScreen(int tab) {
        // An empty intent opens the main screen; setCurrentItem picks the tab, and the idle lets
        // that tab's page run its posted work.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewPager) main.findViewById(com.dl.dd.zhu.lib.R.id.view_pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A registered user who is not VIP, as the login screen leaves it. */
    protected static void logIn() {
        UserInfo user = new UserInfo();
        user.setUserId("u1001");
        user.setVipInfo(new UserInfo.VipInfo());
        // u1001 is the account id the me-tab test later expects to see; the default VipInfo means
        // not VIP.
        UserStore.saveUserInfo(user, "");
    }
}

package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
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
        backend = BackendServer.startLocal();
        AppContextHolder3.getInstance().initAfterAgree();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper (where the backend's answers arrive) until done holds. */
    protected static void await(BooleanSupplier done) {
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
            throw new AssertionError(e);
        }
    }

    protected static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the last action started, created as the system would. */
    protected static <T extends Activity> T launched(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static MainActivity mainScreen(int tab) {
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
        UserStore.saveUserInfo(user, "");
    }
}

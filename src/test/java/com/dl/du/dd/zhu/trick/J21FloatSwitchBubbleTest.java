package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;
import com.dl.du.dd.zhu.trick.main.ui.view.MinFloatWindowDelegate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.core.util.FloatWindowManager;

/** J21: the me tab's keyboard switch, once the keyboard is set up, shows the floating keyboard-switch bubble over other apps once, and takes it away. */
public class J21FloatSwitchBubbleTest extends BackendJobTest {
    /** The bubbles shown over other apps (the main screen has its own window). */
    private long bubbles() {
        WindowManager wm = (WindowManager) PayTestSupport.app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().stream()
                .filter(view -> view instanceof MinFloatWindowDelegate).count();
    }

    /** Taps the switch as the screen shows it: drawn until its last change has settled (it takes no tap while it moves). */
    private static void tap(View toggle) {
        Canvas screen = new Canvas(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        toggle.draw(screen);
        for (int frame = 0; frame < 100 && !toggle.isClickable(); frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            toggle.draw(screen);
        }
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void meTabKeyboardSwitchShowsTheBubbleOnceAndTakesItAway() {
        PayTestSupport.signIn("j21user001");
        KeyboardTestSupport.enableKeyboardAndOverlay();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = screen.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        View keyboardSwitch = main.findViewById(R.id.frag_me_change_keyboard_tb);

        tap(keyboardSwitch);
        assertEquals(1, bubbles());
        FloatWindowManager manager = FloatWindowManager.getInstance();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, manager.getFloatDelegate().getParams().type);
        manager.showFloatWindow(PayTestSupport.app()); // a second show (the keyboard's, when it opens) adds none
        assertEquals(1, bubbles());

        tap(keyboardSwitch);
        assertEquals(0, bubbles());
        screen.pause().stop().destroy(); // MainActivity keeps "active" in a static
    }

    @Test
    public void aBubbleTheWindowRefusesCanBeShownOnTheNextTry() {
        FloatWindowManager manager = FloatWindowManager.getInstance();
        manager.windowManager = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                (proxy, method, args) -> { throw new WindowManager.BadTokenException("no overlay permission"); });
        manager.showFloatWindow(PayTestSupport.app());
        manager.windowManager = null;
        manager.showFloatWindow(PayTestSupport.app());
        assertEquals(1, bubbles());
        manager.hideFloatWindow();
        manager.windowManager = null;
    }
}

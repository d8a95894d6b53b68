package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dl.du.dd.zhu.trick.main.ui.view.MinFloatWindowDelegate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.core.util.FloatWindowManager;

/** J21: the floating keyboard-switch bubble is shown over other apps once, and goes again when turned off. */
public class J21FloatSwitchBubbleTest extends BackendJobTest {
    @After
    public void tearDown() {
        FloatWindowManager.getInstance().hideFloatWindow();
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) PayTestSupport.app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    @Test
    public void bubbleIsShownOnceAndRemovedWhenHidden() {
        FloatWindowManager manager = FloatWindowManager.getInstance();
        manager.showFloatWindow(PayTestSupport.app());
        manager.showFloatWindow(PayTestSupport.app());
        assertEquals(1, windows().size());
        assertTrue(windows().get(0) instanceof MinFloatWindowDelegate);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, manager.getFloatDelegate().getParams().type);

        manager.hideFloatWindow();
        assertEquals(0, windows().size());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.core.util.AppConfig;
import app.core.util.WxGroupDialog;

/**
 * J40: the home tab offers the WeChat group when the server's config names its QR image; the dialog shows it and a
 * tap saves it (once). The download's request method is hidden (it reads "" here), so saving reports a failure.
 */
public class J40WxGroupDialogTest extends MeTabJobTest {

    @Test
    public void groupDialogFromTheHomeTab() {
        assertEquals(backend.url() + "/img/wx_group.png", AppConfig.getWxQunImg());
        MainActivity main = mainTab(0);
        View join = main.findViewById(R.id.frag_main_wx_group);
        assertEquals(View.VISIBLE, join.getVisibility());
        click(join);
        WxGroupDialog group = shown(WxGroupDialog.class);
        assertTrue(group.isShowing());
        await(() -> group.imageView.getDrawable() != null); // the QR image from the server

        int toasts = ShadowToast.shownToastCount();
        for (int tap = 0; tap < 2; tap++) {
            group.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            group.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        await(() -> ShadowToast.shownToastCount() > toasts);
        sleep(200);
        advance(100);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        click(group.closeView);
        assertTrue(!group.isShowing());
    }

    @Test
    public void aCancelledTouchOnTheImageDoesNotJoinTheGroup() {
        MainActivity main = mainTab(0);
        click(main.findViewById(R.id.frag_main_wx_group));
        WxGroupDialog group = shown(WxGroupDialog.class);

        group.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        group.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        advance(1000); // past the long press's 200 ms
        assertFalse(group.joinRequested);
    }
}

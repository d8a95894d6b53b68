package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.UpdateInfoBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.AboutUsActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.core.util.ActivityStack;
import app.core.util.PreferenceStore2;
import app.core.util.StringLookup;
import app.core.util.UpdateDialog;

/**
 * J29: "check for updates" asks the server, the server's newer version is offered with its notes, and taking it
 * starts the download with its progress (the APK's file name is cut from the address at a hidden separator that
 * reads "" here, so the download itself breaks and its progress closes).
 */
public class J29UpdateCheckTest extends MeTabJobTest {

    @Test
    public void newerVersionIsOffered() {
        MainActivity main = meTab(); // the start's own check offered the update once
        UpdateDialog onStart = shown(UpdateDialog.class);
        click(main.findViewById(R.id.voice_mime_tab_update));
        await(() -> shown(UpdateDialog.class) != onStart);
        Dialog offer = shown(UpdateDialog.class);
        assertEquals("修复了一些问题，体验更流畅。",
                ((TextView) offer.findViewById(R.id.voice_dialog_update_app_content_tv)).getText().toString());
        assertEquals(2, ((UpdateDialog) offer).updateInfo.getVersionCode());

        ((UpdateDialog) offer).confirmText.performClick(); // not idled yet: the download's outcome arrives on the main looper
        ProgressDialog progress = shown(ProgressDialog.class);
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing()); // the download broke, and the progress closes
    }

    @Test
    public void closingAllReachesTheNewerOfTwoSamePages() {
        ActivityController<AboutUsActivity> older = Robolectric.buildActivity(AboutUsActivity.class).setup();
        AboutUsActivity newer = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        older.pause().stop().destroy();
        ActivityStack.getInstance().finishAll(); // as a forced update's cancel does
        assertTrue(newer.isFinishing());
    }

    @Test
    public void tipsOfAnUpdateWithoutALinkOpenNothing() {
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        PreferenceStore2.putInt(StringLookup.decode(""), 2); // offered twice before: the third offer shows the tips
        UpdateDialog.showUpdateDialog(page, new UpdateInfoBean());
        UpdateDialog offer = shown(UpdateDialog.class);
        assertEquals(View.VISIBLE, offer.tipsText.getVisibility());
        while (nextStarted() != null) {
            // what the page opened on its own
        }

        click(offer.tipsText);
        assertNull(nextStarted());
    }
}

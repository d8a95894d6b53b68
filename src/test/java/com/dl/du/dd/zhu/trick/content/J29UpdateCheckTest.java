package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.ActivityStack;
import app.core.util.UpdateDialog;

/** J29: "check for updates" asks the server, and the server's newer version is offered with its notes. */
public class J29UpdateCheckTest extends MeTabJobTest {

    @Test
    public void newerVersionIsOffered() {
        // each test is a new process: the app's start registers its activity tracking once per process
        ActivityStack.getInstance().registerLifecycle(RuntimeEnvironment.getApplication());
        MainActivity main = meTab();
        click(main.findViewById(R.id.voice_mime_tab_update));
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题，体验更流畅。",
                ((TextView) offer.findViewById(R.id.voice_dialog_update_app_content_tv)).getText().toString());
        assertEquals(2, ((UpdateDialog) offer).updateInfo.getVersionCode());
    }
}

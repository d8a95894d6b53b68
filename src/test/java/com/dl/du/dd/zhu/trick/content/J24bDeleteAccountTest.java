package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.SettingActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.UnRegisterAccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.util.PaySdkKt;

/**
 * J24b: settings → delete account; the button counts down ten seconds before it takes a tap, then the confirmed
 * request goes to the object store. The record's key is hidden (it reads "" here), which the store refuses: the
 * account stays and the user is told.
 */
public class J24bDeleteAccountTest extends MeTabJobTest {

    @Test
    public void deleteAccountAfterTheCountdown() {
        logIn();
        SettingActivity setting = openRow(meTab(), SETTING, SettingActivity.class);
        click(setting.findViewById(R.id.act_setting_unregister_account));
        UnRegisterAccountActivity unregister = launched(UnRegisterAccountActivity.class);

        TextView button = unregister.findViewById(R.id.act_unregister_btn);
        Dialog before = ShadowDialog.getLatestDialog();
        click(button); // still counting down: no confirmation yet
        assertEquals(before, ShadowDialog.getLatestDialog());

        advance(11_000);
        click(button);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        int toasts = ShadowToast.shownToastCount();
        click(confirm.findViewById(R.id.dialog_common_right_btn));
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertNotNull(PaySdkKt.getUserInfo());
        assertFalse(unregister.isFinishing());
    }
}

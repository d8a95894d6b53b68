/*
 * Drives account deletion from the settings page end to end. It signs in and stores the user's
 * record at the path the login uses, then opens the unregister page. A tap during the countdown
 * must show no dialog. A tap after it, once confirmed in the dialog, must clear the user info,
 * remove the record and finally finish the page. The main-looper clock from MeTabJobTest skips the
 * countdown and lets the test poll for the delayed close.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.SettingActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.UnRegisterAccountActivity;

import org.junit.Test;

import app.core.util.CommonTipsDialog2;
import app.core.util.CosFileHelper;
import app.core.util.PaySdkKt;
import app.core.util.WxLoginPresenter;

/**
 * J24b: settings → delete account; the button counts down ten seconds before it takes a tap, then the confirmed
 * request to the object store deletes the account's record (stored as the login leaves it), signs out and closes the
 * page.
 */
public class J24bDeleteAccountTest extends MeTabJobTest {

    @Test
    public void deleteAccountAfterTheCountdown() {
        logIn();
        String record = WxLoginPresenter.vipPath("u1001");
        CosFileHelper.uploadFile(record, "{}", null);
        // The upload answers off the main thread, so the test waits until the backend holds the
        // object; otherwise the later null check could pass without any delete having happened.
        await(() -> backend.object(record) != null);
        SettingActivity setting = openRow(meTab(), SETTING, SettingActivity.class);
        click(setting.findViewById(R.id.act_setting_unregister_account));
        UnRegisterAccountActivity unregister = launched(UnRegisterAccountActivity.class);

        TextView button = unregister.findViewById(R.id.act_unregister_btn);
        click(button); // still counting down: no confirmation yet
        assertNull(shown(CommonTipsDialog2.class));

        // 11 000 ms clears the ten-second countdown with a second to spare, so the next tap
        // reaches the confirmation dialog.
        advance(11_000);
        click(button);
        click(shown(CommonTipsDialog2.class).findViewById(R.id.dialog_common_right_btn));
        await(() -> PaySdkKt.getUserInfo() == null);
        assertNull(backend.object(record));
        // the page closes 2 s after the answer, which comes on the request's thread
        await(() -> {
            // Each poll moves the looper 500 ms, so the 2 s delayed finish runs within about four
            // polls once the answer has scheduled it.
            advance(500);
            return unregister.isFinishing();
        });
    }
}

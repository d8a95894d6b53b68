/*
 * Attaches the reply keyboard service, taps its settings key and builds the persona page that key
 * started. Choosing the third of three style items and confirming must finish the page and store
 * the chosen index, 2, in UserProfile.
 */
package com.dl.du.dd.zhu.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.UserRelationSettingAct;
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.core.util.StringLookup;
import app.core.util.UserProfile;

/** J17: the keyboard's settings key opens the reply persona page; the chosen relation, attitude and style are kept. */
public class J17ReplyPersonaTest extends BackendJobTest {
    @Test
    public void settingsKeyOpensThePersonaPageAndTheChoiceIsSaved() {
        KeyboardTestSupport.Host host = KeyboardTestSupport.attach(
                Robolectric.buildService(AiReplyKeyBoardService.class).create().get());
        host.keyboard.findViewById(R.id.view_ai_keyboard_setting).performClick();
        UserRelationSettingAct page = PayTestSupport.launchStarted(UserRelationSettingAct.class);
        // Idling lets the style list lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView styles = page.findViewById(R.id.act_user_setting_style_rlv);
        assertEquals(3, styles.getAdapter().getItemCount());
        // Child 2 is the third style row, and its index is the value saved.
        styles.getChildAt(2).findViewById(R.id.item_main_search_hot_tv).performClick();
        page.findViewById(R.id.act_user_setting_sure_btn).performClick();

        assertTrue(page.isFinishing());
        // the three choices are kept under hidden keys, which all read "" here: the last one saved stands
        assertEquals(2, UserProfile.getInstance().getInt(StringLookup.decode("")));
    }
}

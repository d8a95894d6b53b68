/*
 * Sets up the input-method side of the keyboard tests. enableKeyboard makes the AI keyboard
 * service the only enabled input method on the shadow InputMethodManager. attach binds the given
 * service to an EditText's input connection and lays out that field above the view the service
 * creates. The other helpers act on the result: copy fills the clipboard the keyboard can read,
 * and the style helpers reach the reply-style list inside the keyboard view, idling the main
 * looper first when counting.
 */
package com.dl.du.dd.zhu.trick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

/** The keyboard jobs' host: an app's text field with the keyboard's view below it, as the system shows an IME. */
final class KeyboardTestSupport {
    private KeyboardTestSupport() {
    }

    /**
     * What attach returns: the text field bound to the service and the keyboard's input view
     * placed below it.
     */
    static final class Host {
        EditText editor;
        View keyboard;
    }

    /** The AI keyboard in the system's list of enabled input methods, as the user's step in Settings leaves it. */
    static void enableKeyboard() {
        InputMethodManager imm = (InputMethodManager) PayTestSupport.app().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sets the whole enabled list to this one entry, so any input method enabled earlier in
        // the test is dropped.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                PayTestSupport.app().getPackageName(), AiReplyKeyBoardService.class.getName(), "AI", null)));
    }

    /** The keyboard enabled and drawing over other apps allowed: what the permission guide asks for. */
    static void enableKeyboardAndOverlay() {
        enableKeyboard();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Creates the input method service, attaches a text field to it as the system would, and shows its keyboard. */
    static Host attach(InputMethodService ime) {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        host.editor = new EditText(app);
        ((InputMethod) ime.onCreateInputMethodInterface()).bindInput(
                new InputBinding(host.editor.onCreateInputConnection(new EditorInfo()), null, 0, 0));
        host.keyboard = ime.onCreateInputView();
        // The vertical layout puts the field on top and the keyboard under it, the arrangement the
        // tests treat as the system's.
        LinearLayout root = new LinearLayout(app);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(host.editor);
        root.addView(host.keyboard);
        app.setContentView(root);
        return host;
    }

    static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) PayTestSupport.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null; the new plain-text clip replaces whatever was copied before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The reply styles shown on the keyboard's first page (none until the search config has arrived). */
    static int shownStyles(View keyboard) {
        // Idling first lets posted list updates run; a keyboard page without the list counts as 0
        // rather than failing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView page = keyboard.findViewById(R.id.view_ai_keyboard_rlv);
        return page == null ? 0 : page.getChildCount();
    }

    /** Taps the first reply style on the keyboard's current page. */
    static void tapFirstStyle(View keyboard) {
        RecyclerView page = keyboard.findViewById(R.id.view_ai_keyboard_rlv);
        // Needs at least one laid-out style row: on an empty list getChildAt(0) is null and the
        // chained call throws NullPointerException.
        page.getChildAt(0).findViewById(R.id.item_main_search_hot_tv).performClick();
    }
}

/*
 * An edit text whose input connection lets the keyboard show the editor's action on the Enter key,
 * even for multi-line fields.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class AppEditText extends AppCompatEditText {
    public AppEditText(@NonNull Context context) {
        super(context);
    }

    public AppEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        // Clears IME_FLAG_NO_ENTER_ACTION, which multi-line text fields set by default, so the IME
        // can offer the configured action (such as Done or Search) instead of a newline. This is
        // skipped when the base class returns no connection.
        if (null != inputConnection)
            editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return inputConnection;
    }
}

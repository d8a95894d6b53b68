/*
 * Shows a non-cancelable dialog with a title and two buttons, each of which reports to a
 * DialogListener and then dismisses the dialog. The constructor builds everything through
 * setupContent: it inflates the layout, finds the views, binds the click handlers and the message,
 * then sets the content view. findViews must run before the binding steps because they use its
 * fields. setListener is chained after construction or after showDialog and must be called before
 * any button is clicked.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;

/**
 * 键盘试用弹框.
 */
public class KeyboardTryDialog extends Dialog {

    public String message;

    public final Context context;

    public View contentView;

    public DialogListener listener;

    public TextView titleView;

    public TextView openButton;

    public TextView videoButton;

    public KeyboardTryDialog(@NonNull Context context, String message) {
        super(context);
        // A null or empty message leaves the field null, so bindMessage skips setText and the
        // title keeps its inflated text.
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        this.context = context;
        setupContent();
        setCancelable(false);
    }

    public static DialogListener getListener(KeyboardTryDialog keyboardTryDialog) {
        return keyboardTryDialog.listener;
    }

    public static KeyboardTryDialog showDialog(Activity activity, String message) {
        KeyboardTryDialog dialog = new KeyboardTryDialog(activity, message);
        // Repeats setCancelable(false), also blocks dismissal on an outside touch, and shows the
        // dialog immediately.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public KeyboardTryDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public final void bindClickListeners() {
        // The open button reports onCancel and the video button reports onConfirm, both through
        // DebouncedClickListener. The listener is fetched at click time, so it can be set after
        // these handlers are bound.
        openButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                getListener(KeyboardTryDialog.this).onCancel();
                dismiss();
            }
        });

        videoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                getListener(KeyboardTryDialog.this).onConfirm();
                dismiss();
            }
        });
    }

    public final void setupContent() {
        contentView = LayoutInflater.from(context).inflate(R.layout.app_dialog_keyboard_try, null);
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringLookup.decode(""))));
        }
        findViews();
        bindClickListeners();
        bindMessage();
        setContentView(contentView);
    }

    public final void bindMessage() {
        if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
    }

    public final void findViews() {
        titleView = contentView.findViewById(R.id.dialog_keyboard_try_title);
        openButton = contentView.findViewById(R.id.dialog_keyboard_try_open);
        videoButton = contentView.findViewById(R.id.dialog_keyboard_try_video);
    }

    public interface DialogListener {

        /**
         * 点击视频按钮.
         */
        void onConfirm();

        /**
         * 点击打开按钮.
         */
        void onCancel();
    }

}

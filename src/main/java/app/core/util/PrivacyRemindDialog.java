/*
 * Non-cancelable privacy dialog that asks the user to accept terms. show2 skips invalid
 * activities, then builds the dialog, attaches an ActionListener and shows it at match-parent
 * size. initView inflates the layout and wires up two policy links that open WebViewActivity, a
 * check icon that toggles agreed, and sure and cancel buttons. Sure reports onSure and dismisses
 * the dialog whatever the check state; cancel dismisses and reports onCancel only once the check
 * icon is on.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;
import com.dl.dd.zhu.trick.common.ui.act.WebViewActivity;

/**
 * 隐私提醒弹窗。
 */
public class PrivacyRemindDialog extends Dialog {
    
    public ActionListener listener;
    /**
     * Starts as true, but the constructor's initView call sets it to false, so every dialog opens
     * unchecked.
     */
    public boolean agreed = true;

    public interface ActionListener {
        void onCancel();
        void onSure();
    }

    public PrivacyRemindDialog(@NonNull Activity ctx) {
        super(ctx, R.style.voice_remind_dialog_style);
        initView(ctx);
    }

    /**
     * Flips agreed and swaps the icon so the image matches the new state.
     */
    private void toggleCheck(ImageView imageView, View view) {
        agreed = !agreed;
        if (agreed) {
            imageView.setImageResource(R.drawable.pricacy_prot_check);
        } else {
            imageView.setImageResource(R.drawable.privacy_prot_uncheck);
        }
    }

    public static void show2(Activity ctx, ActionListener listener) {
        // Returns without building or showing anything when ActivityUtils reports the activity
        // invalid.
        if (ActivityUtils.isActivityInvalid(ctx)) {
            return;
        }

        PrivacyRemindDialog dialog = new PrivacyRemindDialog(ctx);
        // Turns off back-key and outside-touch dismissal, so the dialog is closed through its
        // buttons.
        dialog.setCancelable(false);
        dialog.setListener(listener);
        dialog.showFullScreen();
    }

    private void onSureClick(View view) {
        // Does not look at agreed; the listener is told first and the dialog is dismissed
        // afterwards.
        if (listener != null) {
            listener.onSure();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        // Cancel is ignored while the box is unchecked; when it does run, dismiss is called before
        // the listener gets onCancel.
        if (!agreed) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void openAppPolicy(View view) {
        Context ctx = getContext();
        // Opens the app policy page by passing two decoded strings to WebViewActivity.start.
        String firstValue = StringDecoder.decode("");
        String secondValue = StringDecoder.decode("");
        WebViewActivity.start(ctx, firstValue, secondValue);
    }

    private void openUserPolicy(View view) {
        Context ctx = getContext();
        String firstValue = StringDecoder.decode("");
        String secondValue = StringDecoder.decode("");
        WebViewActivity.start(ctx, firstValue, secondValue);
    }

    public final void initView(Context ctx) {
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.app_dialog_layout_privacy_remind, null);
        Window window = getWindow();
        if (window != null) {
            // parseColor throws IllegalArgumentException if the decoded string is not a color
            // format it accepts.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }

        View cancelView = rootView.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv);
        cancelView.setOnClickListener(v -> onCancelClick(v));

        TextView appText = rootView.findViewById(R.id.voice_dialog_privacy_remind_app_tv);
        TextView userText = rootView.findViewById(R.id.voice_dialog_privacy_remind_user_tv);
        ImageView checkIcon = rootView.findViewById(R.id.voice_dialog_privacy_remind_user_iv);
        agreed = false;
        checkIcon.setImageResource(R.drawable.privacy_prot_uncheck);

        appText.setOnClickListener(v -> openAppPolicy(v));
        checkIcon.setOnClickListener(v -> toggleCheck(checkIcon, v));
        userText.setOnClickListener(v -> openUserPolicy(v));

        View sureView = rootView.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv);
        sureView.setOnClickListener(v -> onSureClick(v));

        setContentView(rootView);
    }

    public final void showFullScreen() {
        show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // -1 is MATCH_PARENT, so once show() has run the window fills both width and
                // height.
                params.height = -1;
                params.width = -1;
                window.setAttributes(params);
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}

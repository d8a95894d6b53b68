/*
 * Shows the privacy-tips layout with a confirm and a cancel button. Each click dismisses the
 * dialog and then calls the matching PrivacyListener method. Cancelling it by other means, such as
 * the back key, calls neither method.
 */
package app.core.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sdk.payment.R;

/**
 * 未勾选用户协议时的提示：同意后继续登录
 */
public class PrivacyTipsDialog extends Dialog {

    public interface PrivacyListener {
        void onSure();

        void onCancel(PrivacyTipsDialog dialog);
    }

    /**
     * listener is only used when a button is clicked, so a null one fails at that moment rather
     * than here.
     */
    public PrivacyTipsDialog(Context context, final PrivacyListener listener) {
        super(context);
        setContentView(R.layout.pay_dialog_voice_privacy_tips);
        findViewById(R.id.voice_dialog_voice_privacy_tips_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSure();
            }
        });
        findViewById(R.id.voice_dialog_voice_privacy_tips_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancel receives the dialog itself, already dismissed.
                dismiss();
                listener.onCancel(PrivacyTipsDialog.this);
            }
        });
    }

    /**
     * Builds and shows the dialog in one step; the returned dialog lets the caller dismiss it
     * later.
     */
    public static PrivacyTipsDialog showPrivacyTips(Context context, PrivacyListener listener) {
        PrivacyTipsDialog dialog = new PrivacyTipsDialog(context, listener);
        dialog.show();
        return dialog;
    }
}

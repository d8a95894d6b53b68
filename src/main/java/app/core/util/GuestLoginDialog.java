/*
 * Shows a dialog with cancel and confirm buttons from an inflated layout. Cancel tells the
 * listener and closes at once. Confirm first opens the privacy tips dialog, and only that dialog's
 * onSure callback tells the listener onConfirm and closes this dialog. The listener is public and
 * may be null, so every callback checks it before use.
 */
package app.core.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.sdk.payment.R;

public class GuestLoginDialog extends Dialog {
    public GuestLoginListener listener;

    public interface GuestLoginListener {
        void onCancel();

        void onConfirm();
    }

    public GuestLoginDialog(@NonNull Context context, GuestLoginListener listener) {
        super(context);
        this.listener = listener;
        // Views are wired in the constructor, so the dialog is complete before show is called.
        initViews(context);
    }

    public final void initViews(final Context context) {
        // Inflated without a parent; setContentView at the end attaches it to the dialog window.
        View root = SystemServices.get(context, StringDecoder.decode(""), LayoutInflater.class)
                .inflate(R.layout.pay_dialog_layout_guest_login_tip, null);

        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }
        root.findViewById(R.id.pay_dialog_tip_guest_login_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        root.findViewById(R.id.pay_dialog_tip_guest_login_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog here; closing waits for the answer in the
                // privacy dialog.
                requestLogin(context);
            }
        });
        setContentView(root);
    }

    /**
     * Shows the privacy tips dialog; confirming there notifies the listener and closes this dialog.
     */
    public final void requestLogin(final Context context) {
        PrivacyTipsDialog.showPrivacyTips(context, new PrivacyTipsDialog.PrivacyListener() {
            @Override
            public void onSure() {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }

            @Override
            public void onCancel(PrivacyTipsDialog dialog) {
            }
        });
    }

    public static GuestLoginDialog show(Context context, GuestLoginListener listener) {
        GuestLoginDialog dialog = new GuestLoginDialog(context, listener);
        // The back key and outside touches can't cancel it, so closing goes through its buttons.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

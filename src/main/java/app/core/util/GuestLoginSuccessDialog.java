/*
 * Non-cancelable dialog that shows the current guest user's id and VIP password from
 * AppSdkManager, with cancel and confirm buttons wired to a GuestLoginListener. The constructor
 * inflates and binds the layout at once; show() adds setCancelable(false) so back or outside taps
 * do not close it, then displays it.
 */
package app.core.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.payment.R;

public class GuestLoginSuccessDialog extends Dialog {
    private final GuestLoginListener listener;

    public GuestLoginSuccessDialog(@NonNull Context context, GuestLoginListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    public static GuestLoginSuccessDialog show(Context context, GuestLoginListener listener){
        GuestLoginSuccessDialog dialog = new GuestLoginSuccessDialog(context, listener);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public final void initView(Context context) {
        LayoutInflater inflater = SystemServices.get(context, StringDecryptor.decrypt(""), LayoutInflater.class);
        View view = inflater.inflate(R.layout.pay_dialog_layout_guest_login_success_tip, null);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecryptor.decrypt(""))));
        }
        // getUserInfo() and getVipInfo() are used unchecked, so both must be non-null when the
        // dialog is built.
        UserInfo userInfo = AppSdkManager.getInstance().getUserInfo();
        TextView tvGuestAccount = view.findViewById(R.id.pay_dialog_tip_register_tip_account);
        tvGuestAccount.setText(StringDecryptor.decrypt("")+userInfo.getUserId());
        TextView tvGuestPwd = view.findViewById(R.id.pay_dialog_tip_register_tip_pwd);
        tvGuestPwd.setText(StringDecryptor.decrypt("")+userInfo.getVipInfo().getVipPwd());
        view.findViewById(R.id.pay_dialog_tip_guest_login_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always dismisses, with or without a listener.
                if(listener != null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.pay_dialog_tip_guest_login_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses only when onSure returns true; with a null listener the dialog
                // stays open, and since it is not cancelable something else must close it.
                boolean isHandle = false;
                if(listener != null){
                    isHandle = listener.onSure();
                }
                if(isHandle){
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    /**
     * onSure's return value decides whether the confirm button closes the dialog.
     */
    public interface GuestLoginListener{
        void onCancel();
        boolean onSure();
    }
}

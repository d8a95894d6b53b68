/*
 * Shows a loading dialog with an optional tip text and a close icon. showLoading creates it and
 * sets whether back presses and outside touches may cancel it. applyWindowStyle then displays it
 * and resizes its window, so callers get back a dialog that is already visible.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ggfee.inr.common.R;

/**
 * 请求加载框
 */
public class RequestLoadingDialog extends Dialog {
    public RequestLoadingDialog(@NonNull Context context, boolean modal, String tips) {
        super(context, R.style.common_request_loading_style);
        initView(context, modal, tips);
    }

    /**
     * The close icon dismisses the dialog even when it is modal, because modal mode only turns off
     * cancelling by back press and outside touch.
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    public static RequestLoadingDialog showLoading(Activity context, boolean modal, String tips) {
        RequestLoadingDialog requestLoadingDialog = new RequestLoadingDialog(context, modal, tips);
        // Modal dialogs ignore back presses and outside touches; non-modal ones close on either.
        if (modal) {
            requestLoadingDialog.setCancelable(false);
            requestLoadingDialog.setCanceledOnTouchOutside(false);
        } else {
            requestLoadingDialog.setCancelable(true);
            requestLoadingDialog.setCanceledOnTouchOutside(true);
        }
        requestLoadingDialog.applyWindowStyle();
        return requestLoadingDialog;
    }

    public final void initView(Context context, boolean modal, String tips) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.sprint_dialog_layout_request_loading, null);
        TextView tv = inflate.findViewById(R.id.voice_dialog_request_loading_tv);
        ImageView iv = inflate.findViewById(R.id.voice_dialog_request_loading_close_iv);
        iv.setOnClickListener(this::onCloseClick);
        // An empty or null tip hides the text view entirely, leaving the loading content and the
        // close icon.
        if (TextUtils.isEmpty(tips)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(tips);
            tv.setVisibility(View.VISIBLE);
        }
        setContentView(inflate);
    }

    public final void applyWindowStyle() {
        // Calls show first, then edits the window attributes and reapplies them with
        // setAttributes, so the new height and width take effect on the displayed window.
        show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                // Height is the screen height minus what dp2px gives for 60: with a 2000 screen
                // height and a dp2px result of 180, the window is 1820 tall, while the width wraps
                // its content.
                lp.height = (int) (ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dp2px(getContext(), 60f));
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            // The transparent background lets only the inflated layout's own drawing show.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}

/*
 * Shows a modal loading dialog with an optional hint text and a close icon. The constructor
 * inflates the layout and binds the views. show3 builds a dialog, makes it cancelable and calls
 * adjustWindow, which shows it and then resizes its window.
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

import com.dl.dd.zhu.lib.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, String hintText) {
        super(context, R.style.app_common_request_loading_style);
        initView(context, hintText);
    }

    public final void initView(Context context, String hintText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.voice_dialog_layout_request_loading, null);

        TextView hintTv = rootView.findViewById(R.id.voice_dialog_request_loading_tv);
        ImageView closeIv = rootView.findViewById(R.id.voice_dialog_request_loading_close_iv);

        // Tapping the close icon only dismisses the dialog, and no result goes back to the
        // creator.
        closeIv.setOnClickListener(this::onCloseClicked);

        // A null or empty hint hides the text view instead of leaving blank space.
        if (TextUtils.isEmpty(hintText)) {
            hintTv.setVisibility(View.GONE);
        } else {
            hintTv.setText(hintText);
            hintTv.setVisibility(View.VISIBLE);
        }

        setContentView(rootView);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public final void adjustWindow() {
        // show() runs first, so the window attributes are applied to a dialog that is already
        // displayed.
        show();
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (null != attributes) {
                // The height is the screen height minus 60 dp. For example, if getScreenHeight
                // returns 2000 and dp2px returns 180, the window is 1820 px tall.
                attributes.height = (int) (DisplayUtils.getScreenHeight(getContext()) - DisplayUtils.dp2px(getContext(), 60.0F));
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
            }

            // A transparent background leaves only the inflated layout visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public static LoadingDialog show3(Activity activity, boolean cancelable, String hintText) {
        LoadingDialog dialog = new LoadingDialog(activity, hintText);
        // Both the back action and touches outside the dialog cancel it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.adjustWindow();
        return dialog;
    }
}

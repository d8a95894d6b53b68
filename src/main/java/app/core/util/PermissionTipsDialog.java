/*
 * A cancelable dialog showing permission text at the top of the screen at full width. createTips
 * builds it, makes it closable by back press or an outside touch, and shows it. Tapping the text
 * closes it through PermissionHelper4.hideTips, and every dismiss also clears the helper's stored
 * reference.
 */
package app.core.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.payment.R;

/**
 * 权限提示弹窗
 */
public class PermissionTipsDialog extends Dialog {
    public PermissionTipsDialog(@NonNull Context context, String text) {
        super(context);
        setContentView(R.layout.pay_dialog_permission_tips_view);
        TextView tipsTv = findViewById(R.id.pay_dialog_permission_tips_tv);
        tipsTv.setText(text);
        tipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper4.hideTips();
            }
        });
    }

    /**
     * 创建提示弹窗
     *
     * @param activity activity
     * @param text     内容
     * @return 提示弹窗
     */
    public static PermissionTipsDialog createTips(Context activity, String text) {
        PermissionTipsDialog di = new PermissionTipsDialog(activity, text);
        di.setCancelable(true);
        di.setCanceledOnTouchOutside(true);
        di.showAtTop();
        return di;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the helper's field here covers closes by back press or outside touch, which
        // never pass through hideTips.
        PermissionHelper4.dismissTips();
    }

    public final void showAtTop() {
        show();
        final Window win = getWindow();
        if (null != win) {
            final WindowManager.LayoutParams lp = win.getAttributes();
            if (null != lp) {
                // Width fills the screen and height wraps the text; TOP with CENTER pins the
                // dialog to the top edge and centres it horizontally.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.TOP | Gravity.CENTER;
                win.setAttributes(lp);
            }
            // A transparent window background leaves only the layout's own drawing visible.
            win.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}

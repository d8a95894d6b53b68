/*
 * Shows a non-cancelable update prompt built from UpdateInfoBean. showUpdateDialog skips a null or
 * finishing activity, then constructs and shows the dialog. Construction bumps a persisted show
 * counter before inflating the layout and binding views, click handlers and text. For forced
 * updates, cancel finishes every activity through ActivityStack and then dismisses. Confirm starts
 * an intent with the APK link on special-brand devices, or hands off to UpdateManager otherwise.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.UpdateInfoBean;

public class UpdateDialog extends Dialog {

    public Activity activity;
    public TextView contentText;
    public TextView cancelText;
    public TextView confirmText;
    public TextView tipsText;

    // 升级信息
    public UpdateInfoBean updateInfo;

    /**
     * Count of constructions kept in preferences; at 3 or more the tips entry is shown.
     */
    public int retryCount = 0;

    // 布局view
    public View contentView;

    public static void showUpdateDialog(Activity activity, UpdateInfoBean updateInfo) {
        LogUtil.logDebug(StringLookup.decode("") + activity);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog(activity, updateInfo);
        // Back presses and outside taps are both disabled, so neither closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showCentered();
    }

    public final void showCentered() {
        show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
            }
        }
    }

    public UpdateDialog(@NonNull Activity activity, UpdateInfoBean updateInfo) {
        super(activity);
        this.activity = activity;
        this.updateInfo = updateInfo;

        // 读取并累加重试次数
        retryCount = PreferenceStore2.getInt(StringLookup.decode(""), retryCount);
        ++retryCount;
        // Saved before initDialog, so bindContent sees the new value: a stored 2 becomes 3 and the
        // tips entry appears.
        PreferenceStore2.putInt(StringLookup.decode(""), retryCount);

        initDialog();
        setCancelable(false);
    }

    /**
     * findViews must fill the TextView fields before bindListeners and bindContent use them;
     * setContentView comes last with the bound view.
     */
    public final void initDialog() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.common_dialog_update_tips, null);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringLookup.decode(""))));
        }
        findViews();
        bindListeners();
        bindContent();
        setContentView(contentView);
    }

    public final void findViews() {
        contentText = contentView.findViewById(R.id.voice_dialog_update_app_content_tv);
        cancelText = contentView.findViewById(R.id.voice_dialog_update_app_cancel_tv);
        confirmText = contentView.findViewById(R.id.voice_dialog_update_app_sure_tv);
        tipsText = contentView.findViewById(R.id.voice_dialog_update_app_tips_tv);
    }

    public final void bindListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancel(UpdateDialog.this);
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleConfirm(UpdateDialog.this);
            }
        });
    }

    public final void bindContent() {

        // Forced updates relabel the cancel button; its click closes all activities through
        // exitOrDismiss.
        if (updateInfo.isForce()) {
            cancelText.setText(StringLookup.decode(""));
        }

        // Skipped on special-brand devices, whose confirm button opens the same link directly.
        if (retryCount >= 3 && !PermissionUtils2.isSpecialBrand()) {
            // 显示提示入口
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setOnClickListener(this::onTipsClick);
        }

        String desc = updateInfo.getUpdateText();
        // A null or empty description hides the text view instead of showing blank text.
        if (TextUtils.isEmpty(desc)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(desc);
        }
    }

    /**
     * Opens the same APK link that confirm uses.
     */
    private void onTipsClick(View view) {
        String url = updateInfo.getNewApkUrl();
        openUrl(url);
    }

    /**
     * 以新任务启动携带该链接的 Intent
     */
    public final void openUrl(String url) {
        // An empty URL does nothing. The context comes from AppContextHolder3 rather than the
        // activity, and FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
        // context.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = AppContextHolder3.getInstance().getContext();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringLookup.decode(""));
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Static bridges called by the click listeners in bindListeners.
     */
    public static void handleCancel(UpdateDialog dlg) {
        dlg.exitOrDismiss();
    }

    public static void handleConfirm(UpdateDialog dlg) {
        dlg.startDownload();
    }

    /**
     * 点击取消：强制更新时先关闭全部界面，然后关闭弹窗。
     */
    public final void exitOrDismiss() {
        if (updateInfo.isForce()) {
            // 强制更新时关闭全部界面
            ActivityStack.getInstance().finishAll();
        }
        // Dismissal runs whether or not the update is forced.
        dismiss();
    }

    /**
     * 点击确认：链接为空时提示并关闭弹窗，否则按机型选择处理方式。
     */
    public final void startDownload() {
        String url = updateInfo.getNewApkUrl();
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showDefaultToast(StringLookup.decode(""));
            dismiss();
            return;
        }
        // Neither branch dismisses this dialog; UpdateManager receives the same activity and
        // update info.
        if (PermissionUtils2.isSpecialBrand()) {
            openUrl(url);
        } else {
            UpdateManager.showUpdateDialog(activity, updateInfo);
        }
    }
}

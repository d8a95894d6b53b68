/*
 * Shows a non-cancelable dialog with a new account and password. Confirming saves a screenshot of
 * the dialog window, requesting permissions first if needed, and then dismisses. Cancel either
 * dismisses at once, when quick login is on, or opens a GuestLoginSuccessDialog whose confirm runs
 * the same screenshot path and whose cancel dismisses. A config flag can swap the save-locally
 * view for a save button that only dismisses.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sdk.payment.R;

import java.util.List;

public class RegisterSuccessDialog extends Dialog {
    /**
     * The static permission list is shared by all instances and handed to the permission request
     * in checkAndRequestPermission.
     */
    public static String[] permissions = {StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")};
    public Activity activity;

    public RegisterSuccessDialog(@NonNull Activity activity, String account, String password) {
        super(activity);
        this.activity = activity;
        // initView runs in the constructor, so the content view is set before showRegisterTip
        // calls show.
        initView(activity, account, password);
    }

    public static RegisterSuccessDialog showRegisterTip(Activity activity, String account, String password) {
        RegisterSuccessDialog registerSuccessDialog = new RegisterSuccessDialog(activity, account, password);
        // With cancel disabled, back presses and outside taps cannot close the dialog. Only the
        // buttons dismiss it.
        registerSuccessDialog.setCancelable(false);
        registerSuccessDialog.show();
        return registerSuccessDialog;
    }

    public void dismissIfNoPermission() {
        // A result of 0 is PERMISSION_GRANTED. Only in that case does this capture and dismiss;
        // otherwise nothing happens.
        if (ContextCompat.checkSelfPermission(this.activity, StringDecryptor.decrypt("")) == 0) {
            captureScreenshot();
            dismiss();
        }
    }

    public final void captureScreenshot() {
        // The decor view's drawing cache is a bitmap of the whole dialog window, including the
        // account and password text. It is passed with the activity to ImageSaver, and then a
        // short toast is shown.
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        ImageSaver.saveBitmap(this.activity, drawingCache);
        ToastUtils.showShortToast(StringDecryptor.decrypt(""));
    }

    @SuppressLint("")
    public final void initView(Context context, String account, String password) {
        // The LayoutInflater is fetched through SystemServices by a decoded service name, and the
        // layout is inflated with no parent.
        View contentView = SystemServices.get(context, StringDecryptor.decrypt(""), LayoutInflater.class).inflate(R.layout.pay_dialog_layout_register_success_tip, null);
        Window window = getWindow();
        if (window != null) {
            // The background is set only when a window exists.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecryptor.decrypt(""))));
        }
        ((TextView) contentView.findViewById(R.id.pay_dialog_tip_register_tip_account)).setText(StringDecryptor.decrypt("") + account);
        ((TextView) contentView.findViewById(R.id.pay_dialog_tip_register_tip_pwd)).setText(StringDecryptor.decrypt("") + password);
        // Visibility 8 is GONE and 0 is VISIBLE. When the config does not save the account, the
        // save-locally view is hidden and a save button is shown that dismisses without taking a
        // screenshot.
        if (!AppSdkManager.getInstance().getConfig().isRegisterSaveAccount()) {
            contentView.findViewById(R.id.pay_dialog_tip_register_save_local).setVisibility(8);
            View saveView = contentView.findViewById(R.id.pay_dialog_tip_register_save);
            saveView.setVisibility(0);
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterSuccessDialog.this.dismiss();
                }
            });
        }
        contentView.findViewById(R.id.pay_dialog_tip_register_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without quick login, cancel opens a second confirmation dialog instead of
                // closing.
                if (!AppSdkManager.getInstance().getConfig().isQuickLogin()) {
                    RegisterSuccessDialog.this.bindActivityLifecycle(RegisterSuccessDialog.this.activity);
                } else {
                    RegisterSuccessDialog.this.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.pay_dialog_tip_register_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button's boolean result is ignored here. Capture and dismiss happen
                // either now or in the permission callback.
                RegisterSuccessDialog.this.checkAndRequestPermission();
            }
        });
        setContentView(contentView);
        Logger2.logDebug(StringDecryptor.decrypt(""));
    }

    /**
     * Despite its name, this shows a GuestLoginSuccessDialog. Its onSure returns whether the
     * permission was already held, and its onCancel dismisses this dialog.
     */
    public final void bindActivityLifecycle(Activity activity) {
        GuestLoginSuccessDialog.show(activity, new GuestLoginSuccessDialog.GuestLoginListener() {
            @Override
            public boolean onSure() {
                return RegisterSuccessDialog.this.checkAndRequestPermission();
            }

            @Override
            public void onCancel() {
                RegisterSuccessDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns true only when the permission is already held, in which case it captures and
     * dismisses immediately. Otherwise it returns false and starts an asynchronous request whose
     * callback does the capture and dismiss.
     */
    public final boolean checkAndRequestPermission() {
        boolean granted = ContextCompat.checkSelfPermission(this.activity, StringDecryptor.decrypt("")) == 0;
        if (!granted) {
            Logger2.logDebug(StringDecryptor.decrypt(""));
            PermissionHelper4.requestPermissionArray(this.activity, StringDecryptor.decrypt(""), permissions, new PermissionCallback() {
                @Override
                public void onPermissionsResult(@NonNull List<String> list, boolean allGranted) {
                    // The capture runs whatever allGranted reports, including when the permissions
                    // are refused.
                    RegisterSuccessDialog.this.captureScreenshot();
                    RegisterSuccessDialog.this.dismiss();
                }
            });
        } else {
            captureScreenshot();
            dismiss();
        }
        return granted;
    }
}

/*
 * Shows and hides one shared loading dialog through a lazily created singleton. show and
 * showCancelable post showInternal after 100 ms, and dismissDelayed posts a dismiss after 500 ms.
 * Each of them first clears every pending callback on the same Handler, so the latest call wins. A
 * dismiss requested within 100 ms of a show stops that show from ever running.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

public class LoadingDialogManager {
    /**
     * It is built with no Looper argument, so it posts to the Looper of the thread that first
     * calls getInstance.
     */
    public final Handler handler = new Handler();

    public RequestLoadingDialog dialog;

    public boolean lastCancelable = false;

    public static LoadingDialogManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public final static LoadingDialogManager INSTANCE = new LoadingDialogManager();
    }

    public void show(Activity activity, String message) {
        showDelayed(activity, false, message);
    }

    public void showCancelable(Activity activity, boolean cancelable) {
        showDelayed(activity, cancelable, "");
    }

    public void dismissDelayed() {
        try {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() { //延时关闭
                @Override
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss(); //去除loading
                            // Clearing the field lets the next showInternal build a new dialog.
                            dialog = null;
                        }
                    } catch (Exception e) {
                        //忽略dialog类的处理异常
                    }
                }
            }, 500);
        } catch (Exception e) {
            //忽略dialog类的处理异常
        }
    }

    public void showDelayed(Activity activity, boolean cancelable, String message) {
        try {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() { //延时创建显示
                @Override
                public void run() {
                    try {
                        showInternal(activity, cancelable, message);
                    } catch (Exception e) {
                        //忽略dialog类的处理异常
                    }
                }
            }, 100);
        } catch (Exception e) {
            //忽略dialog类的处理异常
        }
    }

    public final void showInternal(Activity activity, boolean cancelable, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A change of cancelable always replaces the dialog and records the new flag, which starts
        // out false.
        if (lastCancelable != cancelable) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            lastCancelable = cancelable;
            dialog = RequestLoadingDialog.showLoading(activity, cancelable, message);
        } else {
            // A missing dialog or a non-empty message causes a new non-cancelable dialog, and if
            // that one is showing the method returns. Otherwise, as with an empty message on a
            // hidden dialog, one more dialog is shown using cancelable.
            if (dialog == null || !TextUtils.isEmpty(message)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = RequestLoadingDialog.showLoading(activity, false, message);
            }
            if (dialog.isShowing()) {
                return;
            }
            dialog = RequestLoadingDialog.showLoading(activity, cancelable, message);
        }
    }
}

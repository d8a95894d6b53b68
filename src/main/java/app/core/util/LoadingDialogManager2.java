/*
 * Process-wide singleton that shows and hides one LoadingDialog through a Handler, so bursts of
 * calls collapse into the last one. show and showDelayed post a display after 100 ms, and dismiss2
 * posts a dismissal after 500 ms. Each first clears every pending message on the same Handler, so
 * a later show cancels a queued dismissal and vice versa. The dialog and transparent fields are
 * shared state that showDialog reads and replaces. Handler() binds to the Looper of the thread
 * that first calls getInstance, so that thread must have one, or construction throws.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 加载弹窗管理类
 */
public class LoadingDialogManager2 {
    /**
     * 安全的内部类单例模式实现
     * 利用类加载机制保证单例的线程安全性和延迟加载特性
     */
    public static class InstanceHolder {
        /**
         * 静态单例实例，在类加载时初始化，保证线程安全
         */
        @SuppressLint("StaticFieldLeak")
        public static final LoadingDialogManager2 INSTANCE = new LoadingDialogManager2();
    }

    /**
     * 加载对话框实例
     */
    public LoadingDialog dialog;
    /**
     * 透明标记，指示当前加载对话框是否为透明样式
     */
    public boolean transparent = false;
    /**
     * Handler，用于延迟任务的调度执行
     */
    public Handler handler = new Handler();

    /**
     * 设置加载对话框实例。
     *
     * @param dialog1 要设置的加载对话框实例
     * @return 设置的加载对话框实例
     */
    public static LoadingDialog setDialog(LoadingDialogManager2 manager, LoadingDialog dialog1) {
        manager.dialog = dialog1;
        return dialog1;
    }

    /**
     * 获取当前的加载对话框实例。
     *
     * @return 当前的加载对话框实例
     */
    public static LoadingDialog getDialog(LoadingDialogManager2 manager) {
        return manager.dialog;
    }

    /**
     * 立即显示对话框的方法。
     *
     * @param activity    所在的Activity上下文环境
     * @param transparent 是否设置为透明样式
     * @param msg         对话框显示的消息内容
     */
    public static void showDialogNow(LoadingDialogManager2 manager, final Activity activity, final boolean transparent, final String msg) {
        manager.showDialog(activity, transparent, msg);
    }

    /**
     * Only accessor for the instance; loading InstanceHolder here creates it lazily on first use.
     */
    public static LoadingDialogManager2 getInstance() {
        return LoadingDialogManager2.InstanceHolder.INSTANCE;
    }

    /**
     * 显示默认的加载对话框。
     *
     * @param activity 所在的Activity上下文环境
     */
    public void show(Activity activity) {
        // Non-transparent style with an empty message, which lets showDialog keep an existing
        // dialog.
        showDelayed(activity, false, "");
    }

    /**
     * 显示自定义消息的加载对话框。
     *
     * @param activity 所在的Activity上下文环境
     * @param msg      对话框显示的消息内容
     */
    public void show(Activity activity, String msg) {
        showDelayed(activity, false, msg);
    }

    /**
     * 隐藏加载对话框的方法。
     * 延迟 500ms 后执行，避免快速重复调用
     */
    public void dismiss2() {
        try {
            // 清除之前的所有延迟回调，防止重复执行
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only a dialog that is currently showing is dismissed and cleared; one
                        // that exists but is hidden stays referenced.
                        if (getDialog(LoadingDialogManager2.this) != null && getDialog(LoadingDialogManager2.this).isShowing()) {
                            getDialog(LoadingDialogManager2.this).dismiss();
                            // Clearing the reference makes the next showDialog with the same style
                            // create a fresh dialog.
                            setDialog(LoadingDialogManager2.this, null);
                        }
                    } catch (Exception e) {
                        LogUtil.logTagged(StringLookup.decode("") + e.getMessage());
                    }
                }
            }, 500);
        } catch (Exception e) {
            LogUtil.logTagged(StringLookup.decode("") + e.getMessage());
        }
    }

    /**
     * 延迟显示加载对话框的方法。
     *
     * @param activity    所在的Activity上下文环境
     * @param transparent 是否设置为透明样式
     * @param msg         对话框显示的消息内容
     */
    public void showDelayed(final Activity activity, final boolean transparent, final String msg) {
        try {
            // 移除之前的所有未执行的延迟任务
            handler.removeCallbacksAndMessages(null);
            // 延迟100毫秒后执行显示对话框的操作
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs 100 ms later on the Handler's thread; the Activity may have
                        // finished by then, which showDialog checks.
                        showDialogNow(LoadingDialogManager2.this, activity, transparent, msg);
                    } catch (Exception e) {
                        LogUtil.logTagged(StringLookup.decode("") + e.getMessage());
                    }
                }
            }, 100);
        } catch (Exception e) {
            LogUtil.logTagged(StringLookup.decode("") + e.getMessage());
        }
    }

    /**
     * 内部方法，用于显示指定样式的对话框。
     * 会根据当前的透明状态决定先隐藏已有的对话框，然后重新显示新的对话框样式。
     *
     * @param activity    所在的Activity上下文环境
     * @param transparent 是否设置为透明样式
     * @param msg         对话框显示的消息内容
     */
    public final void showDialog(Activity activity, boolean transparent, String msg) {
        // 如果 Activity 为 null 或正在结束，直接返回，避免崩溃
        if (activity == null || activity.isFinishing()) return;
        // A style change always dismisses any visible dialog and creates a new one in the
        // requested style, then records that style.
        if (this.transparent != transparent) {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.transparent = transparent;
            this.dialog = LoadingDialog.show3(activity, transparent, msg);
        } else {
            // With an unchanged style, a missing dialog or a non-empty message replaces the
            // current dialog with one built non-transparent. For example, show(activity, "Saving")
            // while a dialog is visible dismisses it and opens a new one.
            if (this.dialog == null || !TextUtils.isEmpty(msg)) {
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                this.dialog = LoadingDialog.show3(activity, false, msg);
            }
            // A visible dialog ends the call here; otherwise show3 runs again with the requested
            // style. For example, a hidden dialog with an empty message skips the block above and
            // reaches this second show3.
            if (this.dialog.isShowing()) {
                // 如果当前已经显示了对话框，则不进行重复显示
                return;
            }
            this.dialog = LoadingDialog.show3(activity, transparent, msg);
        }
    }
}

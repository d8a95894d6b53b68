/*
 * Builds a CommonTipsDialog2 from the four keyboard-retain strings and maps its two buttons onto a
 * Callback. Each call to with() gives a new wrapper.
 */
package app.core.util;

import android.app.Activity;

import com.dl.dd.zhu.lib.R;

/**
 * Asks a user who leaves the permission guide before the keyboard is ready whether to go on (right button) or leave.
 */
public class RetainDialog {

    public interface Callback {
        void onContinue();

        void onExit();
    }

    public final Activity activity;

    public RetainDialog(Activity activity) {
        this.activity = activity;
    }

    public static RetainDialog with(Activity activity) {
        return new RetainDialog(activity);
    }

    /**
     * Returns whatever CommonTipsDialog2.show returns. The strings go in this order: title,
     * content, left (exit) label, right (continue) label.
     */
    public CommonTipsDialog2 show(Callback callback) {
        return CommonTipsDialog2.show(activity, activity.getString(R.string.keyboard_retain_title),
                activity.getString(R.string.keyboard_retain_content), activity.getString(R.string.keyboard_retain_exit),
                activity.getString(R.string.keyboard_retain_continue), new CommonTipsDialog2.Listener() {
                    // The callback is only used when a button is clicked, so a null callback fails
                    // at the click, not when show runs.
                    @Override
                    public void onRightClick() {
                        callback.onContinue();
                    }

                    @Override
                    public void onLeftClick() {
                        callback.onExit();
                    }
                });
    }
}

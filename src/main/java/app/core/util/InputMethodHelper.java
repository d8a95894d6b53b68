/*
 * Static helpers around the system input method manager and the app's floating window. While the
 * picker or keyboard is used from the background, the floating window's layout flags are switched
 * to 32. pollHandler then checks the input method manager every 500 ms on the main looper and sets
 * them back to 40 once input is inactive or retries run out. retryCount is shared static state
 * that showInputPicker resets. The InputMethodManager used by the poll is fetched once, in the
 * static initializer.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dl.du.dd.zhu.trick.main.ui.view.MinFloatWindowDelegate;

public class InputMethodHelper {
    public static InputMethodManager inputMethodManager;
    public static int retryCount;
    /**
     * Each message increments retryCount once, and again when it reschedules, so the count rises
     * by two per cycle. Starting from 0, messages take it to 2, 4 … 12, and the seventh message
     * reaches 13, which is over 12. Polling then stops and the flags go back to 40, unless input
     * went inactive earlier.
     */
    public static final Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isActive = getInputMethodManager().isActive();
            LogUtil.logTagged(StringLookup.decode("") + isActive);

            nextRetry();
            if (!isActive || getRetryCount() > 12) {
                setWindowFlags(40);
                getPollHandler().removeCallbacksAndMessages(null);
                LogUtil.logDebug(StringLookup.decode("") + isActive + StringLookup.decode("") + getRetryCount());
            } else {
                nextRetry();
                getPollHandler().sendEmptyMessageDelayed(1, 500);
            }
        }
    };

    public static InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    static {
        Context context = AppContextHolder3.getContextHolder().context;
        inputMethodManager = SystemServices.get(context, StringLookup.decode(""), InputMethodManager.class);
    }

    /**
     * Replaces the whole flags field of the floating window's params rather than OR-ing into it,
     * then reapplies the layout. Nothing happens if there is no float delegate. In
     * WindowManager.LayoutParams terms, 32 is FLAG_NOT_TOUCH_MODAL and 40 adds FLAG_NOT_FOCUSABLE
     * to it.
     */
    public static void setWindowFlags(int flags) {
        Context context = AppContextHolder3.getContextHolder().context;
        WindowManager windowManager = SystemServices.get(context, StringLookup.decode(""), WindowManager.class);
        MinFloatWindowDelegate delegate = FloatWindowManager.getInstance().getFloatDelegate();
        if (delegate != null) {
            WindowManager.LayoutParams lp = delegate.getParams();
            lp.flags = flags;
            windowManager.updateViewLayout(FloatWindowManager.getInstance().getFloatDelegate(), lp);
        }
    }

    /**
     * Any exception from hiding the soft input is logged and swallowed, and the final log line
     * runs either way.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            SystemServices.get(activity, StringLookup.decode(""), InputMethodManager.class)
                    .hideSoftInputFromWindow(
                            activity.getWindow().getDecorView().getApplicationWindowToken(), 0);
        } catch (Exception e) {
            LogUtil.logTagged(StringLookup.decode("") + e.getMessage());
        }
        LogUtil.logTagged(StringLookup.decode(""));
    }

    public static void openInputMethodSettings(Context context) {
        Intent intent = new Intent(StringLookup.decode(""));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets this start from a context that is
        // not an activity.
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Returns true when any enabled input method belongs to the caller's own package.
     */
    public static boolean isInputMethodEnabled(Context context) {
        for (InputMethodInfo inputMethodInfo : SystemServices.get(context, StringLookup.decode(""), InputMethodManager.class).getEnabledInputMethodList()) {
            if (inputMethodInfo.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static int nextRetry() {
        return retryCount++;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static Handler getPollHandler() {
        return pollHandler;
    }

    /**
     * If the tracker is not resumed, or the current activity is missing or finishing, the floating
     * window gets flag 32 for one second and then goes back to 40. Otherwise the current
     * activity's keyboard is hidden. In both cases the soft input is then hidden for the given
     * view's window token.
     */
    public static void hideInputMethod(View view, Context context) {
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (!ActivityTracker.requireInstance(context).isResumed() || currentActivity == null || currentActivity.isFinishing()) {
            LogUtil.logTagged(StringLookup.decode(""));
            setWindowFlags(32);
            AppContextHolder3.getContextHolder().getMainHandler().postDelayed(new Runnable() {
                public void run() {
                    setWindowFlags(40);
                }
            }, 1000);
        } else {
            LogUtil.logTagged(StringLookup.decode(""));
            hideKeyboard(currentActivity);
        }
        SystemServices.get(context, StringLookup.decode(""), InputMethodManager.class).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * From the background, the floating window is switched to flag 32 first, the picker opens 200
     * ms later, and polling starts at 500 ms to restore the flags. In the foreground the picker is
     * shown directly, with no flag change.
     */
    public static void showInputPicker(Context context) {
        retryCount = 0;
        if (ActivityTracker.requireInstance(context).isInBackground()) {
            LogUtil.logTagged(StringLookup.decode(""));
            setWindowFlags(32);
            pollHandler.postDelayed(new Runnable() {
                public void run() {
                    getInputMethodManager().showInputMethodPicker();
                }
            }, 200);
            pollHandler.sendEmptyMessageDelayed(1, 500);
            return;
        }
        SystemServices.get(context, StringLookup.decode(""), InputMethodManager.class).showInputMethodPicker();
    }

    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager imm = SystemServices.get(context, StringLookup.decode(""), InputMethodManager.class);
        // 2 is SHOW_FORCED. The toggle then passes SHOW_FORCED and HIDE_IMPLICIT_ONLY (1).
        imm.showSoftInput(editText, 2);
        imm.toggleSoftInput(2, 1);
    }
}

/*
 * Every public method funnels into showToast, which takes the application context from
 * AppContextHolder and shows the toast on the main thread. show, showDefaultToast, showInfoToast
 * and showWarningToast all read the shared duration, so they look the same. showShortToast and
 * showLongToast pass their own fixed length.
 */
package app.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** The app's toast facade: short toasts on the main thread, with the application context. */
public class ToastHelper {

    /**
     * Public and mutable: any caller can change the length of all later duration-based toasts.
     * initToastMode resets it to LENGTH_SHORT.
     */
    public static int duration = Toast.LENGTH_SHORT;

    public static void initToastMode() {
        duration = Toast.LENGTH_SHORT;
    }

    public static void show(String message) {
        showToast(message, duration);
    }

    public static void showDefaultToast(String message) {
        showToast(message, duration);
    }

    public static void showInfoToast(String message) {
        showToast(message, duration);
    }

    public static void showWarningToast(String message) {
        showToast(message, duration);
    }

    public static void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    private static void showToast(final String message, final int length) {
        final Context context = AppContextHolder.getAppContext();
        // Without an application context the message is dropped silently.
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, length).show();
        } else {
            // Off the main thread the toast is posted to the main looper, so it shows later and
            // this call returns at once.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, length).show());
        }
    }
}

/*
 * Shows short or long toasts with the context from AppSdkManager's singleton; init has no body.
 */
package app.core.util;

import android.widget.Toast;

public class ToastUtils {
    public static void init() {
    }

    public static void showShortToast(String message) {
        Toast.makeText(AppSdkManager.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();

    }

    public static void showLongToast(String message) {
        Toast.makeText(AppSdkManager.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }
}

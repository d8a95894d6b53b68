/*
 * Shows a tip dialog at the top of the screen while a runtime permission request runs and removes
 * it when the outcome arrives. Both request methods store the dialog in the static tipsDialog
 * through showTips and start a PermissionBuilder for the given permission or permissions. They
 * wrap the caller's callback so the tip is hidden before the result is forwarded.
 * PermissionTipsDialog.dismiss also clears tipsDialog through dismissTips, so the reference
 * follows the dialog however it closes.
 */
package app.core.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 权限申请助手类
 *
 */
public class PermissionHelper4 {
    /**
     * 权限申请提示
     */
    public static PermissionTipsDialog tipsDialog;

    /**
     * 隐藏提示弹框
     */
    public static void hideTips() {
        if (tipsDialog != null) {
            // dismiss runs first; the dialog's dismiss override calls dismissTips, which already
            // nulls the field, and the assignment below repeats that.
            tipsDialog.dismiss();
            tipsDialog = null;
        }

        Logger2.logDebug(StringDecryptor.decrypt(""));
    }

    public static void dismissTips() {
        // Drops the reference without closing anything, because the dialog's own dismiss calls it
        // while closing.
        tipsDialog = null;
        Logger2.logDebug(StringDecryptor.decrypt(""));
    }

    public static void showTips(Activity activity, String tipsStr) {
        tipsDialog = PermissionTipsDialog.createTips(activity, tipsStr);

        Logger2.logDebug(StringDecryptor.decrypt(""));
    }

    public static void requestPermissions(final Activity activity, String desc, String permission,
                                          final PermissionCallback callback) {
        showTips(activity, desc);

        PermissionBuilder builder = PermissionBuilder.with(activity);
        builder.addPermission(permission);
        builder.execute(new PermissionCallback() {
            @Override
            public void onPermissionsResult(@NonNull List<String> deniedPermissions, boolean shouldExplication) {
                hideTips();
                // The caller's callback is optional; when it is null the tip is still hidden.
                if (callback != null) {
                    callback.onPermissionsResult(deniedPermissions, shouldExplication);
                }
            }

            @Override
            public void onPermissionsDenied(@NonNull List<String> deniedPermissions, boolean shouldExplication) {
                hideTips();
                // When the denial should be explained, PermissionBuilder.request is invoked for
                // the activity before the caller hears of it.
                if (shouldExplication) {
                    PermissionBuilder.request(activity);
                }
                if (callback != null) {
                    callback.onPermissionsDenied(deniedPermissions, shouldExplication);
                }
            }
        });
    }

    /**
     * Same flow as requestPermissions, but registers several permissions with one builder.
     */
    public static void requestPermissionArray(final Activity activity, String desc, String[] permissions,
                                              final PermissionCallback callback) {
        showTips(activity, desc);

        PermissionBuilder builder = PermissionBuilder.with(activity);
        builder.addPermissionArray(permissions);
        builder.execute(new PermissionCallback() {
            @Override
            public void onPermissionsResult(@NonNull List<String> deniedPermissions, boolean shouldExplication) {
                hideTips();
                if (callback != null) {
                    callback.onPermissionsResult(deniedPermissions, shouldExplication);
                }
            }

            @Override
            public void onPermissionsDenied(@NonNull List<String> deniedPermissions, boolean shouldExplication) {
                hideTips();
                if (shouldExplication) {
                    PermissionBuilder.request(activity);
                }
                if (callback != null) {
                    callback.onPermissionsDenied(deniedPermissions, shouldExplication);
                }
            }
        });
    }

}

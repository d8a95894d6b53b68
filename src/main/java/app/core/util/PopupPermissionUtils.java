/*
 * Decides whether an app-op based popup permission is granted or permanently denied, and builds
 * the Intent for its settings screen. Every check consults ChannelGate first; when it is disabled,
 * the permission counts as granted and is never permanently denied. Otherwise the
 * runtime-permission path is used when isDangerousPermission reports the permission as dangerous.
 * The AppOps path is used instead when isAppOpsAvailable finds the op field on AppOpsManager by
 * reflection.
 */
package app.core.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class PopupPermissionUtils {

    public static final String appOpFieldName = StringLookup.decode("");

    public static Intent getSettingIntent(@NonNull Context context) {
        if (DeviceInfo.isOreoOrLater()) {
            Intent springBoardLaunchIntent = null;
            if (DeviceInfo.isTenOrLater()) {
                springBoardLaunchIntent = LaunchIntents.buildMergedIntent(context);
            }
            Intent detailSettingsIntent = LaunchIntents.createIntent(context);
            // The device-specific intent, which is null below the isTenOrLater level, is combined
            // with the generic details screen.
            return ActivityLauncher.attachNestedIntent(springBoardLaunchIntent, detailSettingsIntent);
        } else {
            return LaunchIntents.createIntent(context);
        }
    }

    // 检查 AppOpsManager 是否声明了该字段
    public static boolean isAppOpsAvailable() {
        if (!ChannelGate.isEnabled()) {
            return true;
        }
        try {
            // Class.forName on the class's own name finds a class that is already loaded. The
            // check that decides the result is getDeclaredField, which throws when the field is
            // absent.
            Class<?> spManagerCls = Class.forName(AppOpsManager.class.getName());

            spManagerCls.getDeclaredField(appOpFieldName);
            return true;
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only after a lookup threw: the stack trace is printed and the op is treated as
        // unavailable.
        return false;
    }


    public static boolean isPermissionGranted(@NonNull Context context) {
        if (!ChannelGate.isEnabled()) {
            return true;
        } else {
            if (ChannelGate.isNewChannel() && isDangerousPermission(context)) {
                // For a dangerous permission the ordinary runtime grant state is the answer.
                return PermissionUtils3.hasPermission(context, StringLookup.decode(""));
            } else if (DeviceInfo.isOreoOrLater() && isAppOpsAvailable()) {
                // Op 10022 is checked only at the isTenOrLater level; in this branch on older
                // releases the permission is assumed granted.
                return DeviceInfo.isTenOrLater() ? PermissionUtils3.checkAppOp(context, appOpFieldName, 10022) : true;
            } else {
                return true;
            }
        }
    }

    /**
     * 是否永久拒绝
     */
    public static boolean isPermanentlyDenied(@NonNull Activity activity) {
        if (!ChannelGate.isEnabled()) {
            return false;
        } else if (ChannelGate.isNewChannel() && isDangerousPermission(activity)) {
            // Permanently denied here means the permission is not held and
            // PermissionUtils3.shouldShowRationale returns false for it.
            return !PermissionUtils3.hasPermission(activity, StringLookup.decode("")) && !PermissionUtils3.shouldShowRationale(activity, StringLookup.decode(""));
        } else if (DeviceInfo.isOreoOrLater() && isAppOpsAvailable()) {
            // Reuses isPermissionGranted, which reruns the channel and AppOps checks. Below the
            // isTenOrLater level this branch never reports a permanent denial.
            return DeviceInfo.isTenOrLater() && !PopupPermissionUtils.isPermissionGranted(activity);
        } else {
            // 未支持，不执行授权申请
            return false;
        }
    }


    // 应用权限是否为【危险权限】
    @RequiresApi(23)
    public static boolean isDangerousPermission(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(StringLookup.decode(""), 0);
            if (permissionInfo != null) {
                // The preview channel uses getProtection(). Other channels take the base
                // protection type from the low four bits of protectionLevel, which is the same
                // value getProtection returns.
                if (ChannelGate.isPreviewChannel()) {
                    return permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
                } else {
                    return (permissionInfo.protectionLevel & 0xF) == PermissionInfo.PROTECTION_DANGEROUS;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Fallback used when PackageManager does not know the permission or returns null info.
            // A secure setting equal to 1 counts as dangerous, and if that setting is missing too
            // the result is false.
            return Settings.Secure.getInt(context.getContentResolver(), StringLookup.decode("")) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}

/*
 * Answers permission questions for screens that request runtime permissions: whether permissions
 * are granted, whether a rationale should be shown, which results were granted or denied, and
 * which settings screen to open. Checks and settings intents go through the shared
 * PermissionHandler delegate, and special-permission detection goes through
 * SpecialPermissionUtils. getPermissionIntent combines these to choose one intent for a whole
 * list.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc   : 权限开启检测相关工具
 */
@SuppressWarnings({"WeakerAccess",})
public final class PermissionUtils4 {

    // One handler for the whole app, created when the class loads.
    @NonNull
    public static final PermissionHelper delegate = new PermissionHandler();

    // True as soon as one entry is special; a null or empty list gives false.
    public static boolean hasDeniedPermission(List<String> deniedPermissions) {
        if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
            for (String deniedPermission : deniedPermissions) {
                if (isSpecialPermission(deniedPermission)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 判断是否获得某项权限
     */
    public static boolean checkPermission(@NonNull Context context, @NonNull String permission, boolean granted) {
        return delegate.hasPermission(context, permission, granted);
    }

    public static boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permission) {
        return delegate.shouldShowRationale(activity, permission);
    }

    /**
     * 判断某项权限是否是特殊权限
     */
    public static boolean isSpecialPermission(@NonNull String permission) {
        return SpecialPermissionUtils.isSpecialPermission(permission);
    }

    // Stops at the first permission needing a rationale; an empty list gives false.
    public static boolean anyShouldShowRationale(@NonNull Activity activity, @NonNull List<String> permissions) {
        for (String permission : permissions) {
            if (shouldShowRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    // Walks grantResults by index and pairs each result with the permission at the same index, so
    // permissions must be at least as long. Example: [A, B, C] with results [0, -1, 0] gives [A,
    // C], since PERMISSION_GRANTED is 0.
    public static List<String> getGrantedPermissions(@NonNull List<String> permissions, @NonNull int[] grantResults) {
        List<String> acceptedList = new ArrayList<>();
        int count = grantResults.length;
        for (int index = 0; index < count; index++) {
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                acceptedList.add(permissions.get(index));
            }
        }
        return acceptedList;
    }

    // Uses the same pairing as getGrantedPermissions; [A, B, C] with [0, -1, 0] gives [B], since
    // PERMISSION_DENIED is -1, and a result that is neither value lands in neither list.
    public static List<String> getDeniedPermissions(@NonNull List<String> permissions, @NonNull int[] grantResults) {
        List<String> deniedList = new ArrayList<>();
        int count = grantResults.length;
        for (int index = 0; index < count; index++) {
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                deniedList.add(permissions.get(index));
            }
        }
        return deniedList;
    }

    public static Intent getSettingsIntent(@NonNull Context context, @NonNull String permission) {
        return delegate.createSettingsIntent(context, permission);
    }

    // A null or empty list gets the generic intent. A list without special permissions gets the
    // per-permission page when it has one entry, otherwise a page built from the whole list.
    public static Intent getPermissionIntent(@NonNull Context context, @Nullable List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return LaunchIntents.createIntent(context);
        }
        if (!hasDeniedPermission(permissions)) {
            if (permissions.size() == 1) {
                return getSettingsIntent(context, permissions.get(0));
            }
            return LaunchIntents.createIntentWithList(context, permissions);
        }

        // 某些特殊权限组合可共用同一个设置页面
        switch (permissions.size()) {
            // With special permissions, only specific groupings share a page: three named ones
            // when the combined group is supported, or two named ones when the split group is not
            // required, each leading to one permission's page. Any other mix, including the same
            // sizes with other entries, falls through to the generic intent.
            case 3:
                if (PermissionCompat.isCombinedGroupSupported() &&
                    PermissionUtils3.containsPermission(permissions, SignatureHelper.decrypt("")) &&
                    PermissionUtils3.containsPermission(permissions, SignatureHelper.decrypt("")) &&
                    PermissionUtils3.containsPermission(permissions, SignatureHelper.decrypt(""))) {
                    return getSettingsIntent(context, SignatureHelper.decrypt(""));
                }
                break;
            case 2:
                if (!PermissionCompat.isSplitGroupRequired() &&
                    PermissionUtils3.containsPermission(permissions, SignatureHelper.decrypt("")) &&
                    PermissionUtils3.containsPermission(permissions, SignatureHelper.decrypt(""))) {
                    return getSettingsIntent(context, SignatureHelper.decrypt(""));
                }
                break;
            // A single special permission opens its own page.
            case 1:
                return getSettingsIntent(context, permissions.get(0));
            default:
                break;
        }
        return LaunchIntents.createIntent(context);
    }

    /**
     * 判断是否获得某项权限
     */
    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return delegate.isPermissionGranted(context, permission);
    }

    /**
     * 是否获取所有权限
     */
    public static boolean isAllPermissionsGranted(@NonNull Context context, @NonNull List<String> permissions) {
        // An empty list counts as not granted.
        if (permissions.isEmpty()) {
            return false;
        }

        // Stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }
}

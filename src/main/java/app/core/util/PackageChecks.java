/*
 * Static helpers for the permission builder. They find the Activity behind a context, read the
 * requested permissions and target SDK from the package, and check grants. Most checks forward to
 * PermissionUtils3. isIntentAvailable and canResolve run the same check, and so do
 * matchesPermission and matches. Nothing here keeps state.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Package, manifest and activity lookups for the permission request builder.
 */
public final class PackageChecks {

    /** The activity a context stands for, unwrapping context wrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        // Peels off one ContextWrapper layer at a time until an Activity appears. A context that
        // is neither an Activity nor a wrapper ends the search with null.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static ManifestInfo getManifestInfo(Context context) {
        ManifestInfo info = new ManifestInfo();
        // Any failure, such as the package not being found, is swallowed and leaves an empty list
        // and target SDK 0.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for no permissions, and the list
            // then stays empty.
            if (packageInfo.requestedPermissions != null) {
                info.permissions.addAll(Arrays.asList(packageInfo.requestedPermissions));
            }
            if (packageInfo.applicationInfo != null) {
                info.targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            }
        } catch (Exception ignored) {
        }
        return info;
    }

    /** Whether the request checks run: only in a debuggable build. */
    public static boolean checkSpecialAccess(Context context) {
        // Tests the debuggable bit in the application flags. A build without that bit returns
        // false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean containsPermission(Collection<String> permissions, String permission) {
        return PermissionUtils3.containsPermission(permissions, permission);
    }

    public static List<String> toList(String... permissions) {
        List<String> list = new ArrayList<>();
        // A null array gives an empty list. The result is always a new ArrayList that the caller
        // may change.
        if (permissions != null) {
            list.addAll(Arrays.asList(permissions));
        }
        return list;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return PermissionUtils3.canResolveIntent(context, intent);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return PermissionUtils3.canResolveIntent(context, intent);
    }

    public static boolean isOpAllowed(Context context, String opName, int opCode) {
        return PermissionUtils3.checkAppOp(context, opName, opCode);
    }

    public static boolean matchesPermission(String permission, String expected) {
        return PermissionUtils3.isSpecialPermission(permission, expected);
    }

    public static boolean matches(String permission, String expected) {
        return PermissionUtils3.isSpecialPermission(permission, expected);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionUtils3.hasPermission(context, permission);
    }

    /** Denied and the system no longer shows its rationale: the user chose never to be asked again. */
    public static boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        // Returns false whenever the permission is granted, whatever the rationale check would
        // say.
        return !PermissionUtils3.hasPermission(activity, permission)
                && !PermissionUtils3.shouldShowRationale(activity, permission);
    }
}

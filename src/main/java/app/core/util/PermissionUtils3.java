/*
 * Stateless static helpers the permission classes share: grant and rationale checks gated on
 * ChannelGate, null-tolerant membership tests, the app's package uri, intent resolution and an
 * app-op query with a fallback chain. When ChannelGate is disabled every permission reads as
 * granted and no rationale is ever due.
 */
package app.core.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Grant, rationale, app-op and intent checks behind the permission helpers.
 */
public final class PermissionUtils3 {

    public static boolean isSpecialPermission(String permission, String special) {
        // A null permission never matches, even when special is also null.
        return permission != null && permission.equals(special);
    }

    public static boolean hasPermission(Context context, String permission) {
        // With the gate off the system is not consulted at all.
        if (!ChannelGate.isEnabled()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the system would still show its request dialog with a rationale. */
    public static boolean isPermissionRequestable(Activity activity, String permission) {
        return shouldShowRationale(activity, permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Short-circuits to false with the gate off, so shouldShowRequestPermissionRationale is
        // never called then.
        return ChannelGate.isEnabled() && activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean containsPermission(Collection<String> permissions, String permission) {
        // A null collection or null permission yields false. Matching is exact and case-sensitive,
        // and null elements simply never match because equals is called on the permission.
        if (permissions == null || permission == null) {
            return false;
        }
        for (String item : permissions) {
            if (permission.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsPermission(String[] permissions, String permission) {
        // The array is viewed as a list so both forms share one loop.
        return permissions != null && containsPermission(java.util.Arrays.asList(permissions), permission);
    }

    /** The {@code package:} uri of this app, the data of its settings pages. */
    public static Uri getDataUri(Context context) {
        return Uri.fromParts("package", context.getPackageName(), null);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that an implicit startActivity could launch; a
        // null intent reads as unresolvable.
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Whether the app op is allowed for this app: by its name where the system knows it, else by its code. */
    public static boolean checkAppOp(Context context, String opName, int opCode) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Without an AppOpsManager the op counts as allowed.
        if (manager == null) {
            return true;
        }
        int uid = context.getApplicationInfo().uid;
        String pkg = context.getPackageName();
        try {
            // unsafeCheckOpNoThrow exists from API level 29; on older systems the
            // NoSuchMethodError sends the check to the numeric op code instead.
            return manager.unsafeCheckOpNoThrow(opName, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception | NoSuchMethodError byName) {
            try {
                // The int-coded checkOpNoThrow is reached by reflection, and its result is
                // compared with MODE_ALLOWED like the by-name result.
                Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                return (Integer) checkOp.invoke(manager, opCode, uid, pkg) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception byCode) {
                // If both routes fail, the op is treated as allowed, as in the missing-manager
                // case.
                return true;
            }
        }
    }
}

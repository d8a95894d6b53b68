/*
 * Checks whether a permission is granted and prepares a mutable list of permission names for a
 * request. The list helpers edit the caller's list in place. They drop null or blank names,
 * duplicates and, for a target SDK from 1 to 22, every non-special name, and they move special
 * permissions to the end. canRequest and validate return false on a problem, or throw instead when
 * checkMode is true, while checkManifest throws for any non-special name the manifest info lacks.
 * The remaining methods forward to these helpers.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PermissionChecker {

    //判断权限是否允许
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The checks below run before a request; in check mode (a debuggable build) a caller's mistake is an error.

    public static boolean canRequest(Activity activity, boolean checkMode) {
        // Null, finishing and destroyed activities all count as unusable.
        boolean usable = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        if (!usable && checkMode) {
            throw new IllegalStateException("permission request needs a running activity");
        }
        return usable;
    }

    public static boolean validate(List<String> permissions, boolean checkMode) {
        // An empty list throws only in check mode; otherwise the result is just false.
        if (permissions.isEmpty() && checkMode) {
            throw new IllegalArgumentException("no permission to request");
        }
        return !permissions.isEmpty();
    }

    /** Special permissions go last: the runtime ones are asked for first. */
    public static void prepareSpecial(Context context, List<String> permissions) {
        // Special names are collected first and the list is edited afterwards, because changing it
        // mid-loop would throw ConcurrentModificationException. With S special, [A, S, B] becomes
        // [A, B, S], and relative order is kept on both sides.
        List<String> special = new ArrayList<>();
        for (String permission : permissions) {
            if (SpecialPermissionUtils.isSpecialPermission(permission)) {
                special.add(permission);
            }
        }
        permissions.removeAll(special);
        permissions.addAll(special);
    }

    public static void checkManifest(Context context, List<String> permissions, ManifestInfo manifestInfo) {
        for (String permission : permissions) {
            // Special permissions skip the manifest lookup; the first undeclared other name ends
            // the loop with an exception.
            if (!SpecialPermissionUtils.isSpecialPermission(permission) && !manifestInfo.permissions.contains(permission)) {
                throw new IllegalStateException("permission not declared in the manifest: " + permission);
            }
        }
    }

    public static void removeUnknown(List<String> permissions) {
        List<String> unknown = new ArrayList<>();
        for (String permission : permissions) {
            // The null test comes first so trim is never called on null; whitespace-only names
            // also count as blank.
            if (permission == null || permission.trim().isEmpty()) {
                unknown.add(permission);
            }
        }
        permissions.removeAll(unknown);
    }

    /** Drops the runtime permissions of an app that targets a version without runtime permissions. */
    public static void applyInfo(List<String> permissions, ManifestInfo manifestInfo) {
        // A value of 0 or less skips the filter; at 22 every non-special name is removed, leaving
        // only special ones.
        if (manifestInfo.targetSdkVersion > 0 && manifestInfo.targetSdkVersion < 23) {
            List<String> runtime = new ArrayList<>();
            for (String permission : permissions) {
                if (!SpecialPermissionUtils.isSpecialPermission(permission)) {
                    runtime.add(permission);
                }
            }
            permissions.removeAll(runtime);
        }
    }

    public static void removeDuplicates(List<String> permissions) {
        // LinkedHashSet keeps the first occurrence of each name in its order: [A, B, A] becomes
        // [A, B].
        LinkedHashSet<String> unique = new LinkedHashSet<>(permissions);
        permissions.clear();
        permissions.addAll(unique);
    }

    public static void removeDenied(List<String> permissions) {
        removeDuplicates(permissions);
    }

    public static void handleManifest(Activity activity, List<String> permissions, ManifestInfo manifestInfo) {
        checkManifest(activity, permissions, manifestInfo);
    }

    public static void applyMeta(List<String> permissions, ManifestInfo manifestInfo) {
        applyInfo(permissions, manifestInfo);
    }

    public static void addExtras(Context context, List<String> permissions) {
        prepareSpecial(context, permissions);
    }

    public static void finishCheck(Context context, List<String> permissions, ManifestInfo manifestInfo) {
        // validate runs in check mode here, so an empty list throws.
        validate(permissions, true);
    }

    public static void sortPermissions(List<String> permissions) {
        prepareSpecial(null, permissions);
    }
}

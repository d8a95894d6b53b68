/*
 * Fluent builder that collects a list of permission names without duplicates. On execute, it
 * filters and orders a copy of the list through PermissionChecker, then either reports every
 * permission as granted or passes the list to a result handler to request. The result of
 * PackageChecks.checkSpecialAccess is computed once per process, stored statically and copied into
 * each builder. A lazily created default handler is used when no callback is set. The static
 * request helpers start the intent from PermissionUtils4 with request code 1025 unless a code is
 * given.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PermissionBuilder {

    @NonNull
    public final List<String> permissions = new ArrayList<>();

    /**
     * Created on the first getDefaultCallback call and shared by every builder whose callback is
     * unset.
     */
    public static PermissionResultHandler defaultCallback;

    @Nullable
    public final Context context;

    @Nullable
    public Boolean checkResult;

    @Nullable
    public PermissionResultHandler callback;

    /**
     * Process-wide cache of PackageChecks.checkSpecialAccess. Once set it is never recomputed, so
     * later builders keep the first answer.
     */
    public static Boolean globalCheckResult;

    public PermissionBuilder(@Nullable Context context) {
        this.context = context;
    }

    /**
     * The anonymous subclass overrides nothing, so behaviour comes entirely from
     * PermissionResultHandler itself.
     */
    public static PermissionResultHandler getDefaultCallback() {
        if (defaultCallback == null) {
            defaultCallback = new PermissionResultHandler() {
            };
        }
        return defaultCallback;
    }

    public static PermissionBuilder with(@NonNull Context context) {
        return new PermissionBuilder(context);
    }

    public static void request(@NonNull Activity activity) {
        requestWithList(activity, new ArrayList<>(0));
    }

    public static void requestWithList(@NonNull Activity activity, @NonNull List<String> list) {
        requestWithCode(activity, list, 1025);
    }

    public static void requestWithCode(@NonNull Activity activity, @NonNull List<String> list, int requestCode) {
        ActivityLauncher.startFromActivity(activity, PermissionUtils4.getPermissionIntent(activity, list), requestCode);
    }

    /**
     * Returns without any callback when the context is null, when canRequest rejects the activity,
     * or when validate fails. It works on a copy, so the builder's own list is unchanged and
     * execute can be called again. When isSpecialAccessGranted is true, the copy passes through
     * the manifest-based steps in the order shown before sorting; otherwise it is only sorted.
     */
    public void execute(@Nullable PermissionCallback resultCallback) {
        Context ctx = this.context;
        if (ctx == null) {
            return;
        }
        if (this.callback == null) {
            this.callback = getDefaultCallback();
        }
        Context context = this.context;
        PermissionResultHandler permissionResultHandler = this.callback;
        ArrayList arrayList = new ArrayList(this.permissions);
        boolean isSpecialAccessGranted = isSpecialAccessGranted(context);
        Activity activity = PackageChecks.getActivity(context);
        if (!PermissionChecker.canRequest(activity, isSpecialAccessGranted)) {
            return;
        }
        if (PermissionChecker.validate(arrayList, isSpecialAccessGranted)) {
            if (isSpecialAccessGranted) {
                ManifestInfo manifestInfo = PackageChecks.getManifestInfo(context);
                PermissionChecker.prepareSpecial(context, arrayList);
                PermissionChecker.checkManifest(context, arrayList, manifestInfo);
                PermissionChecker.removeUnknown(arrayList);
                PermissionChecker.removeDenied(arrayList);
                PermissionChecker.handleManifest(activity, arrayList, manifestInfo);
                PermissionChecker.applyInfo(arrayList, manifestInfo);
                PermissionChecker.applyMeta(arrayList, manifestInfo);
                PermissionChecker.removeDuplicates(arrayList);
                PermissionChecker.addExtras(context, arrayList);
                PermissionChecker.finishCheck(context, arrayList, manifestInfo);
            }
            PermissionChecker.sortPermissions(arrayList);
            if (PermissionUtils4.isAllPermissionsGranted(context, arrayList)) {
                // If every permission is already granted, the handler gets onPermissionGranted and
                // then onPermissionForbidden, both with the same list and true, and no request is
                // made.
                permissionResultHandler.onPermissionGranted(activity, arrayList, arrayList, true, resultCallback);
                permissionResultHandler.onPermissionForbidden(activity, arrayList, true, resultCallback);
                return;
            }
            permissionResultHandler.requestPermissions(activity, arrayList, resultCallback);
        }
    }

    /**
     * A null permission is ignored, and duplicates are detected with
     * PackageChecks.containsPermission rather than List.contains.
     */
    public PermissionBuilder addPermission(@Nullable String permission) {
        if (permission == null) {
            return this;
        }
        if (!PackageChecks.containsPermission(this.permissions, permission)) {
            this.permissions.add(permission);
        }
        return this;
    }

    /**
     * Checks the instance cache first, then the static cache, so only the first builder in the
     * process calls checkSpecialAccess. If that call yields null, unboxing the result throws
     * NullPointerException.
     */
    public final boolean isSpecialAccessGranted(@NonNull Context context) {
        if (this.checkResult == null) {
            if (globalCheckResult == null) {
                globalCheckResult = PackageChecks.checkSpecialAccess(context);
            }
            this.checkResult = globalCheckResult;
        }
        Boolean result = this.checkResult;
        return result;
    }

    /**
     * Unlike addPermission, this does not skip null entries inside the list.
     */
    public PermissionBuilder addPermissions(@Nullable List<String> newPermissions) {
        if (!(newPermissions == null || newPermissions.isEmpty())) {
            for (String str : newPermissions) {
                if (!PackageChecks.containsPermission(this.permissions, str)) {
                    this.permissions.add(str);
                }
            }
        }
        return this;
    }

    public PermissionBuilder addPermissionArray(@Nullable String... newPermissions) {
        addPermissions(PackageChecks.toList(newPermissions));
        return this;
    }
}

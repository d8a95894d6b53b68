/*
 * Changes two BasePermissionChecker answers for one permission, matched against a decoded name,
 * and leaves all other permissions to the base class. For that permission OsVersion.isAdHidden()
 * decides: when true, the real grant and permanent-deny state is used; when false, the permission
 * counts as allowed and no rationale is shown.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public class PermissionChecker3 extends BasePermissionChecker {
    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permission) {
        if (PackageChecks.matchesPermission(permission, StringDecoder.decode(""))) {
            // A rationale is only shown when the permission is neither granted nor permanently
            // denied.
            return OsVersion.isAdHidden() ? !PackageChecks.isPermissionGranted(activity, permission) && !PackageChecks.isPermissionPermanentlyDenied(activity, permission) : false;
        }
        return super.shouldShowRationale(activity, permission);
    }

    @Override
    public boolean isPermissionAllowed(@NonNull Context context, @NonNull String permission) {
        if (PackageChecks.matchesPermission(permission, StringDecoder.decode(""))) {
            return OsVersion.isAdHidden() ? PackageChecks.isPermissionGranted(context, permission) : true;
        }
        return super.isPermissionAllowed(context, permission);
    }
}

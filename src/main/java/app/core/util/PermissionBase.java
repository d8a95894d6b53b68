/*
 * Answers grant checks, rationale questions and settings intents for permissions. The overlay
 * permission and the permissions SpecialPermissionUtils marks special are handled apart from
 * ordinary runtime ones. The interface methods forward to requestPermission and checkPermission,
 * which subclasses can override to change the check for single permissions.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * The base permission delegate: runtime permissions through the system, the special ones through
 * their settings pages. Subclasses override the checks of particular permissions.
 */
public class PermissionBase implements PermissionHelper {

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        // Despite its name, requestPermission only reads the current state; nothing is asked of
        // the user here.
        return requestPermission(context, permission);
    }

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull String permission, boolean permissionAvailableByDefault) {
        return checkPermission(context, permission, permissionAvailableByDefault);
    }

    /** Whether the permission is granted now. */
    public boolean requestPermission(@NonNull Context context, @NonNull String permission) {
        // The overlay permission is read through OverlayPermissionUtils; every other permission
        // goes to PermissionUtils3.hasPermission, which answers true whenever ChannelGate is
        // disabled.
        if (android.Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return OverlayPermissionUtils.hasOverlayPermission(context);
        }
        return PermissionUtils3.hasPermission(context, permission);
    }

    /** Re-checks a request's result: special permissions are read again, the others keep it. */
    public boolean checkPermission(@NonNull Context context, @NonNull String permission, boolean skipRequest) {
        // Special permissions ignore the incoming flag and are read afresh. For any other
        // permission the flag is returned unchanged, so hasPermission with true reports granted
        // without looking.
        if (SpecialPermissionUtils.isSpecialPermission(permission)) {
            return requestPermission(context, permission);
        }
        return skipRequest;
    }

    /** Denied with "don't ask again": only the settings page can grant it now. */
    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permission) {
        // Special permissions always get false here; only ordinary ones are passed on to
        // PackageChecks.
        if (SpecialPermissionUtils.isSpecialPermission(permission)) {
            return false;
        }
        return PackageChecks.isPermissionPermanentlyDenied(activity, permission);
    }

    @Override
    public Intent createSettingsIntent(@NonNull Context context, @NonNull String permission) {
        if (android.Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return OverlayPermissionUtils.getOverlayIntent(context);
        }
        // Any other permission gets an intent that LaunchIntents builds from a one-element list
        // holding it.
        return LaunchIntents.createIntentWithList(context, java.util.Collections.singletonList(permission));
    }
}

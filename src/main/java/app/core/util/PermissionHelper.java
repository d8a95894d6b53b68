/*
 * Contract for checking runtime permissions, with or without a default answer, deciding whether an
 * activity should show a rationale, and building an Intent that opens settings for a given
 * permission.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface PermissionHelper {
    boolean isPermissionGranted(@NonNull final Context context, @NonNull final String permission);

    boolean hasPermission(@NonNull final Context context, @NonNull final String permission, boolean permissionAvailableByDefault);

    boolean shouldShowRationale(@NonNull final Activity activity, @NonNull final String permission);

    Intent createSettingsIntent(@NonNull final Context context, @NonNull final String permission);
}

/*
 * Callback for a permission request: one method reports the permissions and whether all were
 * granted, and the other is optional.
 */
package app.core.util;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsResult(@NonNull List<String> permissions, boolean allGranted);
    /**
     * The empty default lets implementers ignore denials.
     */
    default void onPermissionsDenied(@NonNull List<String> permissions, boolean neverAsk) {
    }
}

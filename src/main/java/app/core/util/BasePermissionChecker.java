/*
 * Routes requestPermission through isPermissionAllowed, which by default asks PermissionBase's own
 * requestPermission, so subclasses change the decision by overriding isPermissionAllowed alone.
 */
package app.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * {@link PermissionBase} for delegates that decide the grant through {@link #isPermissionAllowed}.
 */
public class BasePermissionChecker extends PermissionBase {

    public boolean isPermissionAllowed(@NonNull Context context, @NonNull String permission) {
        // Calls super directly; calling this.requestPermission here, or from an override, would
        // recurse without end.
        return super.requestPermission(context, permission);
    }

    @Override
    public boolean requestPermission(@NonNull Context context, @NonNull String permission) {
        return isPermissionAllowed(context, permission);
    }
}

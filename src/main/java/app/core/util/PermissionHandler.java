/*
 * Changes the base permission handling for one special permission and a pair of others, depending
 * on ChannelGate.isEnabled. With the gate disabled, the special permission reports no rationale
 * and counts as granted; with it enabled, both checks follow the actual grant state.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 权限处理器
 */
public class PermissionHandler extends PermissionBase {

    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permission) {
        if (PermissionUtils3.isSpecialPermission(permission, StringCodec.decodeString(""))) {
            if (!ChannelGate.isEnabled()) {
                return false;
            }

            // A rationale is reported only when the permission is neither held nor still
            // requestable.
            return !PermissionUtils3.hasPermission(activity, permission) && !PermissionUtils3.isPermissionRequestable(activity, permission);
        } else {
            return super.shouldShowRationale(activity, permission);
        }
    }

    @Override
    public boolean checkPermission(@NonNull Context context, @NonNull String permission, boolean skipRequest) {
        if (ChannelGate.isEnabled() &&
                PermissionUtils3.containsPermission(new String[]{StringCodec.decodeString(""), StringCodec.decodeString("")}, permission)) {

            // Either listed permission is checked by requesting a single other permission instead,
            // and skipRequest is not consulted on this path.
            return requestPermission(context, StringCodec.decodeString(""));
        }

        return super.checkPermission(context, permission, skipRequest);
    }

    @Override
    public boolean requestPermission(@NonNull Context context, @NonNull String permission) {
        if (PermissionUtils3.isSpecialPermission(permission, StringCodec.decodeString(""))) {
            if (!ChannelGate.isEnabled()) {
                return true;
            }

            return PermissionUtils3.hasPermission(context, permission);
        } else {
            return super.requestPermission(context, permission);
        }
    }
}

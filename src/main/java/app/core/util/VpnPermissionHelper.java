package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * A {@link PermissionHelper} that handles one permission through {@link VpnService#prepare}.
 *
 * @see VpnService
 */
public class VpnPermissionHelper implements PermissionHelper {
    /**
     * Returns the intent from {@link VpnService#prepare}, or a fallback intent
     * when that intent cannot be resolved.
     *
     * @param context application context
     * @return the prepare intent or the fallback intent
     */
    public static Intent prepareVpnIntent(@NonNull Context context) {
        Intent prepareIntent = VpnService.prepare(context);
        if (!PackageChecks.canResolve(context, prepareIntent)) {
            return FallbackIntents.createIntent(context);
        }
        return prepareIntent;
    }

    /**
     * Check if we have the necessary permissions to configure VPN.
     *
     * @param context application context
     * @return true if we have permission to configure VPN
     */
    public static boolean isVpnPrepared(@NonNull Context context) {
        return VpnService.prepare(context) == null;
    }

    /**
     * Returns the fallback intent.
     *
     * @param context application context
     */
    public static Intent getVpnSettingsIntent(@NonNull Context context) {
        return FallbackIntents.createIntent(context);
    }

    @Override
    public Intent createSettingsIntent(@NonNull Context context,
                                       @NonNull String permission) {
        boolean usesVpnPrepare = PackageChecks.matches(permission, StringDecoder.decode(""));
        return usesVpnPrepare
            ? prepareVpnIntent(context)
            : FallbackIntents.createIntentWithList(context, Collections.singletonList(permission));
    }

    /**
     * Never show additional rationale.
     */
    @Override
    public boolean shouldShowRationale(@NonNull Activity activity,
                                          @NonNull String permission) {
        boolean usesVpnPrepare = PackageChecks.matches(permission, StringDecoder.decode(""));
        if (usesVpnPrepare) {
        }
        return false;
    }

    /**
     * Checks special permissions and permissions newer than the running OS version;
     * otherwise returns {@code isStartAct}.
     *
     * @param context    application context
     * @param permission permission to check
     * @param isStartAct value returned for the remaining permissions
     */
    @Override
    public boolean hasPermission(@NonNull Context context,
                                    @NonNull String permission,
                                    boolean isStartAct) {
        if (PermissionUtils4.isSpecialPermission(permission)) {
            return isPermissionGranted(context, permission);
        } else {
            return TypeTable.getCodeValue(permission) > OsVersion.getVersion()
                ? isPermissionGranted(context, permission)
                : isStartAct;
        }
    }

    /**
     * Checks the permission through {@link VpnService#prepare} when it matches; otherwise reports it granted.
     *
     * @param context    application context
     * @param permission permission to check
     */
    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        boolean usesVpnPrepare = PackageChecks.matches(permission, StringDecoder.decode(""));
        return usesVpnPrepare ? isVpnPrepared(context) : true;
    }
}

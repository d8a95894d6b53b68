/*
 * Builds the settings-screen Intent for the floating-window permission and checks whether that
 * permission is held. Both methods branch first on ChannelGate. The Intent builder then picks a
 * device-specific settings target and, through ActivityLauncher.attachNestedIntent, pairs it with
 * the generic LaunchIntents.createIntent screen. The caller launches the returned Intent itself.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

public final class OverlayPermissionUtils {

    public static final String overlayOpName = StringLookup.decode("");

    /**
     * 获取悬浮窗设置界面 Intent(请通过 {@link android.app.Activity#startActivityForResult(Intent, int)} 等方法跳转)
     */
    public static Intent getOverlayIntent(@NonNull Context context) {
        // Every branch includes LaunchIntents.createIntent(context), either as the result or as
        // the second argument to attachNestedIntent.
        if (ChannelGate.isNewChannel()) {
            if (ChannelGate.isLegacyChannel() && DeviceInfo.isOreoOrLater() && DeviceInfo.isTenOrLater()) {
                return ActivityLauncher.attachNestedIntent(LaunchIntents.buildMergedIntent(context), LaunchIntents.createIntent(context));
            } else {
                Intent intent = new Intent(StringLookup.decode(""));
                intent.setData(PermissionUtils3.getDataUri(context));
                // The action intent is returned only if something can resolve it; otherwise the
                // generic settings screen is used.
                return PermissionUtils3.canResolveIntent(context, intent) ? intent : LaunchIntents.createIntent(context);
            }
        } else {
            // The checks run in order and the first match wins. The vendor checks after
            // isOreoOrLater() are reached only when that version check is false.
            if (DeviceInfo.isMiui()) {
                return ActivityLauncher.attachNestedIntent(LaunchIntents.buildPrioritizedIntent(context), LaunchIntents.createIntent(context));
            } else if (DeviceInfo.isOreoOrLater()) {
                // Below the isTenOrLater level the first intent is null, so attachNestedIntent
                // receives only the generic one.
                Intent firstIntent = DeviceInfo.isTenOrLater() ? LaunchIntents.buildMergedIntentAlt(context) : null;
                return ActivityLauncher.attachNestedIntent(firstIntent, LaunchIntents.createIntent(context));
            } else if (DeviceInfo.isHuawei()) {
                return ActivityLauncher.attachNestedIntent(LaunchIntents.buildLaunchMergedIntent(context), LaunchIntents.createIntent(context));
            } else if (DeviceInfo.isVivo()) {
                return ActivityLauncher.attachNestedIntent(LaunchIntents.getValidatedFifthIntent(context), LaunchIntents.createIntent(context));
            } else if (DeviceInfo.isSamsung()) {
                return ActivityLauncher.attachNestedIntent(LaunchIntents.buildComponentIntentAlt(context), LaunchIntents.createIntent(context));
            } else {
                return LaunchIntents.createIntent(context);
            }
        }
    }

    /**
     * 是否拥有悬浮窗权限
     */
    public static boolean hasOverlayPermission(@NonNull Context context) {
        if (ChannelGate.isNewChannel()) {
            // Settings.canDrawOverlays is the platform's own answer for this permission.
            return Settings.canDrawOverlays(context);
        } else if (ChannelGate.isEnabled()) {
            // Queries AppOps for op code 24 under the name held in overlayOpName.
            return PermissionUtils3.checkAppOp(context, overlayOpName, 24);
        } else {
            // When neither channel check is true, the permission is reported as held without any
            // system query.
            return true;
        }
    }

}

/*
 * Builds an Intent to open the app's notification settings, picking action and extras by platform
 * level, with a fallback when nothing can handle it. It also reports whether notifications are
 * enabled, using the newest check the platform offers.
 */
package app.core.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public final class NotificationSettings {
    public static final String POST_NOTIFICATION_OP
            = StringLookup.decode("");

    public static Intent createSettingsIntent(@NonNull final Context context) {
        Intent applicationNotificationsSettingsIntent = null;
        // On O and later only the package name is added. Lollipop up to O adds both the package
        // name and the app uid. Below Lollipop the intent stays null and goes to the availability
        // check unchanged.
        if (ChannelGate.isAtLeastO()) {
            applicationNotificationsSettingsIntent = new Intent(StringLookup.decode(""));
            applicationNotificationsSettingsIntent.
                    putExtra(StringLookup.decode(""), context.getPackageName());
        } else if (ChannelGate.isAtLeastLollipop()) {
            applicationNotificationsSettingsIntent = new Intent();
            applicationNotificationsSettingsIntent.setAction(StringLookup.decode(""));
            applicationNotificationsSettingsIntent.putExtra(StringLookup.decode(""), context.getPackageName());
            applicationNotificationsSettingsIntent.putExtra(StringLookup.decode(""), context.getApplicationInfo().uid);
        }

        // Falls back to a generic intent when the settings screen cannot be resolved.
        if (!PackageChecks.isIntentAvailable(context, applicationNotificationsSettingsIntent)) {
            applicationNotificationsSettingsIntent
                    = LaunchIntents.createIntent(context);
        }

        return applicationNotificationsSettingsIntent;
    }

    public static boolean areNotificationsEnabled2(@NonNull final Context context) {
        // N and later ask NotificationManager directly. KitKat up to N checks the app operation
        // through PackageChecks with the value 11. Older platforms always report enabled.
        if (ChannelGate.isAtLeastN()) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            return notificationManager.areNotificationsEnabled();
        }

        return ChannelGate.isAtLeastKitKat()
                ? PackageChecks.isOpAllowed(context,
                POST_NOTIFICATION_OP,
                11)
                : true;
    }
}

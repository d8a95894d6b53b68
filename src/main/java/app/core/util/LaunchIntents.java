/*
 * Builds Intents for system Settings screens, checking each against the installed activities with
 * PermissionUtils3.canResolveIntent. createIntent never returns null: it gives the app's details
 * page or, failing that, the main Settings screen. createIntentWithList tries a special-permission
 * page only when exactly one permission is given; null, an empty list or several permissions go
 * straight to the details page. specialPage maps four permissions to their Settings actions and
 * returns null for any other permission.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;

/**
 * Settings screens that the permission helpers open. Each page builder returns null when the
 * page can't be resolved, so {@link ActivityLauncher#attachNestedIntent} falls back to the next.
 */
public class LaunchIntents {

    /** This app's details page, the page every other one falls back to. */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PermissionUtils3.getDataUri(context));
        // If even the details page has no handler, plain ACTION_SETTINGS is returned without a
        // check, so callers always receive an Intent.
        return PermissionUtils3.canResolveIntent(context, intent) ? intent : new Intent(Settings.ACTION_SETTINGS);
    }

    /** The page of a single special permission, else this app's details page. */
    public static Intent createIntentWithList(Context context, List<String> permissions) {
        // A list of [SYSTEM_ALERT_WINDOW] tries the overlay page first; [SYSTEM_ALERT_WINDOW,
        // WRITE_SETTINGS] skips straight to the details page.
        if (permissions != null && permissions.size() == 1) {
            Intent page = specialPage(context, permissions.get(0));
            if (page != null) {
                return page;
            }
        }
        return createIntent(context);
    }

    public static Intent specialPage(Context context, String permission) {
        String action = null;
        if (android.Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
        } else if (android.Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
        } else if (android.Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
        } else if (android.Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        }
        // Each page built here carries the data URI from PermissionUtils3.getDataUri and counts
        // only if canResolveIntent accepts it.
        return action == null ? null : resolved(context, new Intent(action, PermissionUtils3.getDataUri(context)));
    }

    /** The overlay page of this app. */
    public static Intent buildMergedIntent(Context context) {
        return resolved(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, PermissionUtils3.getDataUri(context)));
    }

    /** The overlay page listing all apps. */
    public static Intent buildMergedIntentAlt(Context context) {
        return resolved(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    /** This app's notification page. */
    public static Intent buildPrioritizedIntent(Context context) {
        // This page names the app through the package extra instead of a data URI.
        return resolved(context, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }

    /** The list of all applications. */
    public static Intent buildLaunchMergedIntent(Context context) {
        return resolved(context, new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS));
    }

    /** The list of installed applications. */
    public static Intent getValidatedFifthIntent(Context context) {
        return resolved(context, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }

    /** The application settings page. */
    public static Intent buildComponentIntentAlt(Context context) {
        return resolved(context, new Intent(Settings.ACTION_APPLICATION_SETTINGS));
    }

    /**
     * Returns the same intent object when some activity can handle it, else null.
     */
    public static Intent resolved(Context context, Intent intent) {
        return PermissionUtils3.canResolveIntent(context, intent) ? intent : null;
    }
}

/*
 * Checks whether a system app's content provider can be queried and reads string values from it,
 * caching both the availability answer and each entry's value. Callers use the shared instance
 * from getInstance. resolveValue returns a ProviderEntry's stored value while it is valid;
 * otherwise it asks isAvailable, which resolves the provider package, compares its version name
 * with the cached one and, when it differs, asks isEnabledByProvider, and only then calls
 * queryValue. readResult turns the first cursor row of every query into a result, and a code other
 * than 1000 registers a broadcast receiver at most once per instance.
 */
package app.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class ProviderChecker {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static ProviderChecker instance;//实例
    public ProviderEntry authorityState = new ProviderEntry(StringLookup.decode(""));
    public ProviderEntry packageState = new ProviderEntry(StringLookup.decode(""));
    public ProviderEntry userState = new ProviderEntry(StringLookup.decode(""));
    public ProviderEntry queryState = new ProviderEntry(StringLookup.decode(""));
    /**
     * Holds the last provider version name seen and the availability flag isAvailable computed for
     * it.
     */
    public TextToggle cache = new TextToggle();
    public static boolean debugEnabled;
    public BroadcastReceiver receiver;

    /**
     * A null or closed cursor, or a missing column, leaves the matching field as the result was
     * constructed.
     */
    public static ExpiringValue2 readResult(Cursor cursor) {
        ExpiringValue2 result = new ExpiringValue2(null, 0);
        if (cursor == null) {
            logDebug(StringLookup.decode(""));
            return result;
        }
        if (cursor.isClosed()) {
            logDebug(StringLookup.decode(""));
            return result;
        }
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(StringLookup.decode(""));
        if (index >= 0) {
            result.value = cursor.getString(index);
        } else {
            logDebug(StringLookup.decode(""));
        }
        index = cursor.getColumnIndex(StringLookup.decode(""));
        if (index >= 0) {
            result.code = cursor.getInt(index);
        } else {
            logDebug(StringLookup.decode(""));
        }
        index = cursor.getColumnIndex(StringLookup.decode(""));
        if (index >= 0) {
            result.expiresAt = cursor.getLong(index);
        } else {
            logDebug(StringLookup.decode(""));
        }
        return result;
    }

    /**
     * A null cursor or any exception gives false; an otherwise successful query gives false only
     * when the code is 1000 and the value differs from the decoded constant.
     */
    public static boolean isEnabledByProvider(Context context) {
        boolean enabled = true;
        logDebug(StringLookup.decode(""));
        Uri uri = Uri.parse(StringLookup.decode(""));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, new String[]{StringLookup.decode("")}, null);
            if (cursor == null) {
                return false;
            }
            ExpiringValue2 result = readResult(cursor);
            if (1000 == result.code && !StringLookup.decode("").equals(result.value)) {
                enabled = false;
            }
            return enabled;
        } catch (Exception e) {
            logDebug(StringLookup.decode("") + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The outer check keeps the common path free of locking; the inner one stops two threads that
     * both saw null from each creating an instance.
     */
    public final static ProviderChecker getInstance() {
        if (instance == null) {
            synchronized(ProviderChecker.class) {
                if (instance == null) {
                    instance = new ProviderChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Null when there is no package manager or no provider resolves for the authority.
     */
    public static String getProviderPackage(PackageManager packageManager, String authority) {
        if (packageManager == null) {
            return null;
        }
        ProviderInfo resolveContentProvider = packageManager.resolveContentProvider(authority, 0);
        if (resolveContentProvider == null) {
            return null;
        }
        // only providers from system apps are accepted
        if ((1 & resolveContentProvider.applicationInfo.flags) == 0) {
            return null;
        }
        return resolveContentProvider.packageName;
    }

    public static void logDebug(String text) {
        if (debugEnabled) {
            Log.d(StringLookup.decode(""), text);
        }
    }

    /**
     * Null when the package is not installed or the lookup throws, since the generic handler
     * catches it.
     */
    public static String getVersionName(PackageManager packageManager, String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logDebug(StringLookup.decode("") + e.getMessage());
        }
        return null;
    }

    /**
     * Synchronized together with the null check so concurrent calls register one receiver; only
     * senders holding the decoded permission reach it, and the null handler delivers on the main
     * thread.
     */
    public final synchronized void registerChangeReceiver(Context context) {
        if (this.receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringLookup.decode(""));
        BroadcastDispatchReceiver broadcastReceiver = new BroadcastDispatchReceiver();
        this.receiver = broadcastReceiver;
        context.registerReceiver(broadcastReceiver, filter, StringLookup.decode(""), null);
    }

    /**
     * With recheck false a cached answer returns at once. With recheck true the package and
     * version are still looked up, yet a cached answer for a matching version is returned without
     * a query. False when no system provider package exists, leaving the cache untouched.
     */
    public final boolean isAvailable(Context context, boolean recheck) {
        if (this.cache.hasEnabled() && !recheck) {
            return this.cache.isEnabled();
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        String providerPackage = getProviderPackage(packageManager, StringLookup.decode(""));
        if (TextUtils.isEmpty(providerPackage)) {
            return false;
        }
        String versionName = getVersionName(packageManager, providerPackage);
        if (this.cache.hasEnabled() && this.cache.matches(versionName)) {
            logDebug(StringLookup.decode("") + versionName);
            return this.cache.isEnabled();
        }
        // The new version is stored before querying, so the flag set below pairs with it.
        this.cache.setText(versionName);
        boolean isEnabledByProvider = isEnabledByProvider(context);
        logDebug(StringLookup.decode("") + isEnabledByProvider);
        this.cache.setEnabled(isEnabledByProvider);
        return isEnabledByProvider;
    }

    /**
     * A null state gives null; a valid entry answers from memory, otherwise availability is
     * rechecked before any query and null is returned if unavailable.
     */
    public final String resolveValue(Context context, ProviderEntry state) {
        if (state == null) {
            logDebug(StringLookup.decode(""));
            return null;
        }
        if (state.isValid()) {
            return state.value;
        } else if (isAvailable(context, true)) {
            return queryValue(context, state);
        } else {
            logDebug(StringLookup.decode(""));
            return null;
        }
    }

    /**
     * The entry takes value, expiry and code from the first row before the code is inspected.
     */
    public final String queryValue(Context context, ProviderEntry state) {
        logDebug(StringLookup.decode("") + state.key);
        Uri uri = Uri.parse(StringLookup.decode(""));
        Cursor cursor = null;
        String value = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, new String[]{state.key}, null);
            if (cursor != null) {
                ExpiringValue2 result = readResult(cursor);
                value = result.value;
                state.setValue(value);
                state.setExpiresAt(result.expiresAt);
                state.setCode(result.code);
                logDebug(state.key + StringLookup.decode("") + state.state);
                // The log argument calls isAvailable(context, true) even with debug logging off,
                // because it is built before logDebug tests the flag.
                if (result.code != 1000) {
                    registerChangeReceiver(context);
                    if (!isAvailable(context, false)) {
                        logDebug(StringLookup.decode("") + isAvailable(context, true));
                    }
                }
            } else if (isAvailable(context, false)) {
                logDebug(StringLookup.decode("") + isAvailable(context, true));
            }
            // Null when the cursor was null or the query threw before reading.
            return value;
        } catch (Exception e) {
            logDebug(StringLookup.decode("") + e.getMessage());
            return value;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

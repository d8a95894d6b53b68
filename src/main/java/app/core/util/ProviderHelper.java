/*
 * Reads string values from a content provider that must belong to a system app. Availability is
 * remembered for the last seen provider version, and each looked-up value is cached in its
 * CacheEntry. resolveValue returns a still-valid cached tag; otherwise it confirms availability
 * through checkInstalled and queries the provider with the entry's key. checkInstalled reruns the
 * isProviderAvailable probe only when the provider's version name changes. A row whose type is not
 * 1000 makes queryProvider register a package-action receiver.
 */
package app.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class ProviderHelper {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile ProviderHelper instance;
    public BroadcastReceiver receiver;
    public static boolean logEnabled = false;

    public CacheEntry cachedPath = new CacheEntry(StringLookup.decode(""));
    public CacheEntry cachedAuthority = new CacheEntry(StringLookup.decode(""));
    public CacheEntry cachedKey = new CacheEntry(StringLookup.decode(""));
    public CacheEntry cachedValue = new CacheEntry(StringLookup.decode(""));

    public TextToggle stateStore = new TextToggle();

    public static final ProviderHelper getInstance() {
        if (instance == null) {
            synchronized (ProviderHelper.class) {
                if (instance == null) {
                    instance = new ProviderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Probes a fixed URI with a fixed selection argument. The finally block closes the cursor on
     * every return path, and any exception while querying or reading is logged and reported as
     * false.
     */
    public static boolean isProviderAvailable(Context context) {
        log(StringLookup.decode(""));

        boolean ok = false;
        Uri build = Uri.parse(StringLookup.decode(""));
        Cursor query = null;
        try {
            try {
                query = context.getContentResolver().query(build, null, null, new String[]{StringLookup.decode("")}, null);
                if (query == null) {
                    return false;
                }

                ExpiringValue expiringValue = readRecord(query);

                // The provider counts as available when the type is not 1000, or when the key
                // equals a fixed decoded value.
                if (1000 != expiringValue.type
                        || StringLookup.decode("").equals(expiringValue.key)) {
                    ok = true;
                }

                return ok;
            } catch (Exception e) {
                log(StringLookup.decode("") + e.getMessage());
            }
            return false;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Copies the first row's key, type and expiry columns into a new ExpiringValue. A null or
     * closed cursor returns it unchanged, and a missing column is logged and leaves that field at
     * its initial value.
     */
    public static ExpiringValue readRecord(Cursor cursor) {
        ExpiringValue t = new ExpiringValue(null, 0);
        if (cursor == null || cursor.isClosed()) {
            log(StringLookup.decode(""));
            return t;
        }

        cursor.moveToFirst();

        int tempColumn = cursor.getColumnIndex(StringLookup.decode(""));
        if (tempColumn >= 0) {
            t.key = cursor.getString(tempColumn);
        } else {
            log(StringLookup.decode(""));
        }

        tempColumn = cursor.getColumnIndex(StringLookup.decode(""));
        if (tempColumn >= 0) {
            t.type = cursor.getInt(tempColumn);
        } else {
            log(StringLookup.decode(""));
        }

        tempColumn = cursor.getColumnIndex(StringLookup.decode(""));
        if (tempColumn >= 0) {
            t.expireAt = cursor.getLong(tempColumn);
        } else {
            log(StringLookup.decode(""));
        }

        return t;
    }

    // Only providers that belong to a system app are accepted.
    public static String getProviderPackage(PackageManager pm, String authority) {
        // A null PackageManager or an unresolvable authority yields null, which checkInstalled
        // treats as unavailable.
        if (pm == null) return null;

        ProviderInfo provider = pm.resolveContentProvider(authority, 0);
        if (provider != null) {
            if ((provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                return null;
            }
            return provider.packageName;
        }
        return null;
    }

    public static void log(String message) {
        if (logEnabled) {
            Log.d(StringLookup.decode(""), message);
        }
    }

    /**
     * Returns null when the package info is absent or the lookup throws; the exception is printed
     * and logged, not rethrown.
     */
    public static String getVersionName(PackageManager packageManager, String packageName) {
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log(StringLookup.decode("") + e.getMessage());
        }
        return versionName;
    }

    /**
     * A null entry yields null, and a valid entry answers from its tag with no provider call.
     * Otherwise the provider is queried only when a forced checkInstalled reports it available.
     */
    public final String resolveValue(Context context, CacheEntry cacheEntry) {
        if (cacheEntry == null) {
            log(StringLookup.decode(""));
            return null;
        }

        if (cacheEntry.isValid()) {
            return cacheEntry.tag;
        }
        if (checkInstalled(context, true)) {
            return queryProvider(context, cacheEntry);
        }

        log(StringLookup.decode(""));
        return null;
    }

    /**
     * Synchronized and guarded by the receiver field, so at most one receiver is registered per
     * instance. Broadcasts are accepted only from senders holding the given permission.
     */
    public final synchronized void registerReceiver(Context context) {
        if (receiver != null) return;

        IntentFilter filter = new IntentFilter();

        filter.addAction(StringLookup.decode(""));
        PackageActionReceiver packageActionReceiver = new PackageActionReceiver();
        receiver = packageActionReceiver;
        context.registerReceiver(packageActionReceiver, filter, StringLookup.decode(""), null);
    }

    /**
     * When b is false and a state is already stored, that answer is returned without touching the
     * package manager. Otherwise the current version name is compared with the stored text: a
     * match reuses the stored answer, and a change reruns the probe. For example, if version A is
     * stored as enabled and the provider now reports B, the probe runs and its result replaces the
     * stored true.
     */
    public final boolean checkInstalled(Context context, boolean b) {
        if (stateStore.hasEnabled()
                && !b) {
            return stateStore.isEnabled();
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        String providerPackageName = ProviderHelper.getProviderPackage(pm,
                StringLookup.decode("")
        );
        if (TextUtils.isEmpty(providerPackageName)) {
            return false;
        }
        String versionName = ProviderHelper.getVersionName(pm, providerPackageName);
        if (stateStore.hasEnabled()
                && stateStore.matches(versionName)) {
            log(StringLookup.decode("") + versionName);
            return stateStore.isEnabled();
        }

        // The new version is stored before probing, so a probe that fails still records false
        // against that version.
        stateStore.setText(versionName);
        boolean providerAvailable = isProviderAvailable(context);
        log(StringLookup.decode("") + providerAvailable);
        stateStore.setEnabled(providerAvailable);
        return providerAvailable;
    }

    /**
     * Uses the entry's key as the selection argument and refreshes the entry's tag, expiry and
     * priority from the row. Returns the key read from the row, or null when no cursor comes back
     * or the query throws.
     */
    public final String queryProvider(Context context, CacheEntry cacheEntry) {
        String key = null;
        Cursor query = null;
        try {
            log(StringLookup.decode("") + cacheEntry.key);
            Uri build = Uri.parse(StringLookup.decode(""));

            try {
                query = context.getContentResolver().query(build, null, null, new String[]{
                        cacheEntry.key
                }, null);

                if (query != null) {
                    ExpiringValue t = readRecord(query);
                    String key2 = t.key;
                    key = key2;
                    cacheEntry.setTag(key2);
                    cacheEntry.setExpiryTime(t.expireAt);
                    cacheEntry.setPriority(t.type);
                    log(cacheEntry.key + StringLookup.decode("") + cacheEntry.priority);

                    // For a type other than 1000, the receiver is registered and availability is
                    // checked from the stored state; if that check fails, the result is logged
                    // with a forced recheck.
                    if (t.type != 1000) {
                        registerReceiver(context);

                        if ((checkInstalled(context, false)) != true) {
                            log(StringLookup.decode("") + checkInstalled(context, true));
                        }
                    }
                } else if ((!checkInstalled(context, false)) != true) {
                    log(StringLookup.decode("") + checkInstalled(context, true));
                }
            } catch (Exception e) {
                log(StringLookup.decode("") + e.getMessage());
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }

        return key;
    }
}

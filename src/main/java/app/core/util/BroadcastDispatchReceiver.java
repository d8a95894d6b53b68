/*
 * Ignores the intent's contents and resets ProviderChecker's singleton: a fresh TextToggle cache
 * and all four state holders set to null, so anything reading them afterwards finds them empty.
 */
package app.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the system id provider changed and drops what {@link ProviderChecker} remembered of it.
 */
public class BroadcastDispatchReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ProviderChecker checker = ProviderChecker.getInstance();
        checker.cache = new TextToggle();
        checker.authorityState.setValue(null);
        checker.packageState.setValue(null);
        checker.userState.setValue(null);
        checker.queryState.setValue(null);
    }
}

/*
 * Runs on every broadcast it is given, without looking at the intent's action. It replaces the
 * ProviderHelper state store with a new TextToggle and clears the tags on its four cached entries.
 */
package app.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the system id provider changed and drops what {@link ProviderHelper} remembered of it.
 */
public class PackageActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ProviderHelper helper = ProviderHelper.getInstance();
        helper.stateStore = new TextToggle();
        helper.cachedPath.setTag(null);
        helper.cachedAuthority.setTag(null);
        helper.cachedKey.setTag(null);
        helper.cachedValue.setTag(null);
    }
}

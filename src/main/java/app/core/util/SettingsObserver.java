/*
 * Forwards content change notifications to a StatsManager along with the id and key fixed at
 * construction, so one callback can tell its observers apart.
 */
package app.core.util;

import android.database.ContentObserver;
import android.util.Log;

public class SettingsObserver extends ContentObserver {
    public static final String TAG = StringDecoder.decode("");

    public StatsManager callback;
    public int id;
    public String key;

    public SettingsObserver(StatsManager callback, int id, String key) {
        // No Handler is passed, so onChange is not posted to a looper.
        super(null);
        this.callback = callback;
        this.id = id;
        this.key = key;
    }

    @Override
    public void onChange(boolean isSelfChange) {
        if (callback != null) {
            callback.onSettingChanged(id, key);
        } else {
            Log.e(TAG, StringDecoder.decode(""));
        }
    }
}

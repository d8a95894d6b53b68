/*
 * Content observer that, on each change, asks its ConfigManager owner to fetch again the value
 * named by position and key, and logs an error when there is no owner.
 */
package app.core.util;

import android.database.ContentObserver;
import android.util.Log;

public class SettingObserver extends ContentObserver {

    public ConfigManager owner;
    public int           position;
    public String        key;

    public SettingObserver(ConfigManager owner, int position, String key) {
        // With a null handler, onChange is called directly on the thread that delivers the
        // notification rather than posted to a looper.
        super(null);
        this.owner = owner;
        this.position = position;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (owner != null) {
            owner.fetchValue(position, key);
        } else {
            Log.e(TAG, StringLookup.decode(""));
        }
    }

    public static final String TAG = StringLookup.decode("");

}

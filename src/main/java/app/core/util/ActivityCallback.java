/*
 * Callback contract that hands an Activity instance to a single method.
 */
package app.core.util;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}

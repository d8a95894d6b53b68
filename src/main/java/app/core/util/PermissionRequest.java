/*
 * Contract for requesting one permission for an activity, reporting through a callback.
 */
package app.core.util;

import android.app.Activity;

public interface PermissionRequest {

    void request(Activity activity, String permission, ResultCallback4 resultCallback);
}

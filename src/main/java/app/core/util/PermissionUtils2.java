/*
 * Holds two static helpers. One opens a system screen for this app's package in a new task and
 * records an analytics event when no activity can handle it. The other reports whether the
 * configured brand equals one of seven decoded names.
 */
package app.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PermissionUtils2 {

    public static void openAppSettings(Context context) {
        Uri packageURI = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""), packageURI);
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The failure is recorded and printed but not rethrown, so the caller gets no signal.
            AnalyticsTracker.recordEventLabel(StringDecoder.decode(""), e.getMessage());
            e.printStackTrace();
        }
    }

    public static boolean isSpecialBrand() {
        String brand = AppContextHolder3.getAppConfig().brand;
        return TextUtils.equals(brand, StringDecoder.decode(""))
                || TextUtils.equals(brand, StringDecoder.decode(""))
                || TextUtils.equals(brand, StringDecoder.decode(""))
                || TextUtils.equals(brand, StringDecoder.decode(""))
                || TextUtils.equals(brand, StringDecoder.decode(""))
                || TextUtils.equals(brand, StringDecoder.decode(""))
                || TextUtils.equals(brand, StringDecoder.decode(""));
    }
}

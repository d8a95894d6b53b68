/*
 * Resolves a channel string once and caches it in the static field. HumeSDK is asked first; if it
 * returns nothing, the value falls back to a manifest meta-data entry whose key comes from
 * StringLookup. Any exception is printed, and the last value assigned is returned.
 */
package app.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;

public class ChannelUtils {

    public static String channel = "";

    public static String getChannel(Context context) {

        // Only a non-empty cache short-circuits, so an empty or null result is looked up again on
        // the next call.
        if (!TextUtils.isEmpty(channel)) return channel;
        channel = "";
        try {

            channel = HumeSDK.getChannel(context);

            // Fall back to the manifest meta-data when HumeSDK gives no channel
            if (TextUtils.isEmpty(channel)) {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle data = applicationInfo.metaData;
                channel = data.getString(StringLookup.decode(""));
            }

        } catch (Exception ex) {
            // A failed lookup, such as a null metaData bundle, lands here and leaves channel at
            // whatever it held before the throw.
            ex.printStackTrace();
        }


        return channel;
    }

}

/*
 * register hands the SDK its configuration through UMConfigure.init, while init calls no SDK and
 * only raises the two static flags that other code reads.
 */
package app.core.util;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

/** Switches for the analytics SDK and crash reports, turned on once the start has registered them. */
public class AnalyticsConfig {

    public static boolean enabled = false;

    public static boolean crashReportEnabled = false;

    public static void register(Application application) {
        UMConfigure.init(application, StringLookup.decode(""), ChannelUtils.getChannel(application),
                UMConfigure.DEVICE_TYPE_PHONE, StringLookup.decode(""));
    }

    public static void init(Application application) {
        enabled = true;
        crashReportEnabled = true;
    }
}

/*
 * Returns a device identifier only when the context is non-null and
 * DeviceIdHelper.isAdTrackingLimited reports true; otherwise it returns null, logging the flag
 * first when a context was given.
 */
package app.core.util;

import android.content.Context;

/**
 * 获取 DeviceID实现类
 */
public class DeviceIdProvider3 implements DeviceIdProvider {
    @Override
    public String provideId(Context context) {
        if (context == null) {
            return null;
        }

        boolean adTrackingLimited = DeviceIdHelper.isAdTrackingLimited();
        Object[] args = {StringCodec.decodeString(""), adTrackingLimited};
        DebugLog.logDebug(StringCodec.decodeString(""), args);
        if (!adTrackingLimited) {
            return null;
        }

        return DeviceIdHelper.getDeviceId(context);
    }
}

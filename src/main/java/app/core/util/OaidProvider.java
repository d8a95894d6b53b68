/*
 * Supplies a device id from a RemoteIdClient, returning null when there is no context or the
 * client is unsupported or not enabled.
 */
package app.core.util;

import android.content.Context;

public class OaidProvider implements DeviceIdProvider {

    public RemoteIdClient helper;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String provideId(Context context) {
        if (context == null) {
            return null;
        }

        // 初始化
        if (!initialized) {
            // validate init is success
            helper = new RemoteIdClient();
            supported = (helper.init(context, null) == 1);
            initialized = true;
        }

        DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""), supported);

        String adid = null;

        if (supported && helper.isEnabled()) {
            adid = helper.fetchId();
        }

        return adid;
    }

}

package app.core.util;

import android.content.Context;

public class DeviceIdProvider4 implements DeviceIdProvider {

    public boolean initialized = false;

    @Override
    public String provideId(Context context) {
        if(context == null)
            return null;
        if(!initialized) {
            SdkFacade.init(context);
            initialized = true;
        }
        boolean isInitialized = SdkFacade.isInitialized();
        DebugLog.logDebug(StringLookup.decode(""),
                new Object[]{StringLookup.decode(""), isInitialized});

        if(!isInitialized)
            return null;
        return SdkFacade.getChannel(context);
    }
}

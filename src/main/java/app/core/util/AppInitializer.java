package app.core.util;

import android.app.Application;

public class AppInitializer {
    /** The start's call once the user has agreed: the same work, with nobody waiting for its answer. */
    public static void init(Application application) {
        initialize(ready -> LogUtil.logTagged(StringLookup.decode("") + ready));
    }

    public static void initialize(StateListener listener){
       KvStore.init(SdkHelper.getContext());
        BlackAppManager.refresh();
       ConfigManager3.getInstance().fetchConfig(listener);
    }
}

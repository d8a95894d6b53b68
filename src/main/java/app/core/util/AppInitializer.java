package app.core.util;

public class AppInitializer {
    public static void init(StateListener listener){
       KvStore.init(SdkHelper.getContext());
        BlackAppManager.refresh();
       ConfigManager3.getInstance().fetchConfig(listener);
    }
}

/*
 * Keeps the pre-configuration model in a static field and refreshes it from the network.
 * fetchConfig first loads any cached copy from KvStore, then sends a cached request. On non-null
 * data it stores a flag and the new model in KvStore, applies the model's black list, and reports
 * true to the listener. An error or null data reports false.
 */
package app.core.util;

import com.galbenex.bean.CoreConfigRootModel;
import com.galbenex.bean.CorePreConfigRootModel;

import java.lang.reflect.Type;

public class ConfigManager3 {

    /**
     * Static, so it is shared by every caller, whether or not they go through getInstance.
     */
    public static CorePreConfigRootModel preConfig;

    public static CorePreConfigRootModel getPreConfig() {
        return preConfig;
    }

    public static final class SingletonHolder {
        /**
         * The holder class is loaded on first getInstance call, so the instance is created lazily
         * and once.
         */
        public static final ConfigManager3 INSTANCE = new ConfigManager3();
    }

    public static ConfigManager3 getInstance() {
        return ConfigManager3.SingletonHolder.INSTANCE;
    }

    public static CorePreConfigRootModel setPreConfig(CorePreConfigRootModel preConfig) {
        ConfigManager3.preConfig = preConfig;
        return preConfig;
    }

    public static void loadCachedConfig() {
        String s1 = StringDecryptor.decrypt("");
        Type type1 = new TypeToken<CorePreConfigRootModel>() {
        }.getType();
        // Replaces preConfig with whatever KvStore returns for this key, before the network result
        // arrives.
        Object cached = KvStore.getObject(s1, type1);
        preConfig = (CorePreConfigRootModel) cached;
        String s = StringDecryptor.decrypt("");
        Type type = new TypeToken<CoreConfigRootModel>() {
        }.getType();
        Object object = KvStore.getObject(s, type);
        CoreConfigRootModel cached1 = (CoreConfigRootModel) object;
    }

    public void fetchConfig(StateListener listener) {
        loadCachedConfig();
        String script = StringDecryptor.decrypt("");
        NetworkClient client = NetworkClient.getInstance();
        IndexedItem<CorePreConfigRootModel> callback = new IndexedItem<CorePreConfigRootModel>() {

            @Override
            public void bindTo(ApiException exception) {
                // A failed request reports false and leaves preConfig as loaded from the cache.
                listener.onStateChanged(false);
            }

            @Override
            public void onData(CorePreConfigRootModel data) {
                AppLogger logger = AppLogger.INSTANCE;
                String prefix = StringDecryptor.decrypt("");
                String message = prefix + data + StringDecryptor.decrypt("") + getLabel();
                logger.debug(message);
                if (data != null) {
                    KvStore.putValue(StringDecryptor.decrypt(""), Boolean.TRUE);
                    // Must run before the next two lines, which read the model back through
                    // getPreConfig.
                    setPreConfig(data);
                    KvStore.putValue(StringDecryptor.decrypt(""), ConfigManager3.getPreConfig());
                    BlackAppManager.applyConfig(ConfigManager3.getPreConfig().getBlackList());
                    listener.onStateChanged(true);
                } else {
                    listener.onStateChanged(false);
                }

            }


        };
        client.sendRequestCached(script, null, callback, CorePreConfigRootModel.class, true);
    }
}

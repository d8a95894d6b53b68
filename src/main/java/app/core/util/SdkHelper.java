/*
 * Holds a process-wide Context and InitConfig and runs startup once. The first init stores both
 * values and copies the context into AppContextHolder. Only in the main process does it then log
 * the config as JSON and start AppInitializer, passing its result to the optional callback.
 */
package app.core.util;

import static app.core.util.StringDecrypter.decrypt;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galbenex.bean.InitConfig;

public class SdkHelper {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static InitConfig config;

    public static Context getContext() {
        return appContext;
    }

    public static InitConfig getConfig() {
        return config;
    }

    public static void init(Context context, InitConfig config, StateListener callback) {
        // Calls are skipped only once a non-null config is stored. If the first config is null,
        // later calls run the initializer again but keep the first context.
        if (SdkHelper.config != null) {
            return;
        }
        if (appContext == null) {
            appContext = context;
            SdkHelper.config = config;
            AppContextHolder.appContext = context;
        }
        if (!AppInfoUtils.isMainProcess(appContext)) {
            return;
        }
        AppLogger.INSTANCE.debug(decrypt("") + new JsonConverter().toJson(config));
        AppLogger.INSTANCE.debug(decrypt(""));
        AppInitializer.initialize(result -> {
            AppLogger.INSTANCE.errorLog(decrypt("") + result);
            if (callback != null) {
                callback.onStateChanged(result);
            }
        });
    }

}

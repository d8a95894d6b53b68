/*
 * Stores the application context, builds fresh default settings, resets the shared file task
 * manager with them, and returns those same settings.
 */
package app.core.util;

import android.app.Application;

public class AppInitializer2 {
    public static SettingsHolder.Values init(Application app) {
        AppContextUtil.setAppContext(app.getApplicationContext());
        SettingsHolder.Values settings = new SettingsHolder.Values();
        FileTaskManager.getInstance().reset(settings);
        return settings;
    }
}

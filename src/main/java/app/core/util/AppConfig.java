/*
 * Adds one static accessor that forwards to ConfigManager2.getWxQunImg.
 */
package app.core.util;

/** The app's start-up holder (AppContextHolder3) under the name most callers use. */
public class AppConfig extends AppContextHolder3 {

    public static String getWxQunImg() {
        return ConfigManager2.getWxQunImg();
    }
}

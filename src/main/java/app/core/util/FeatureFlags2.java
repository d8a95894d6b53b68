/*
 * Holds one static switch, false until some code assigns it.
 */
package app.core.util;

public class FeatureFlags2 {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}

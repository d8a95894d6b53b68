/*
 * init has an empty body, so calling it any number of times changes nothing.
 */
package app.core.util;

/**
 * The SDK setup that AnimationInitializer triggers at the start. Its one caller hands it nothing to
 * configure, so there is nothing for it to keep.
 */
public class SdkSetup {
    public static void init() {
    }
}

/*
 * Answers yes/no questions about the running device: two API-level thresholds checked through
 * ChannelGate.isAtLeast, and manufacturer tests that all go through isMaker.
 */
package app.core.util;

import android.os.Build;

/**
 * Version and maker flags that pick the overlay and pop-up permission pages.
 */
public final class DeviceInfo {

    public static boolean isOreoOrLater() {
        return ChannelGate.isAtLeast(Build.VERSION_CODES.O);
    }

    public static boolean isTenOrLater() {
        return ChannelGate.isAtLeast(Build.VERSION_CODES.Q);
    }

    public static boolean isMiui() {
        return isMaker("Xiaomi");
    }

    public static boolean isHuawei() {
        return isMaker("HUAWEI");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isSamsung() {
        return isMaker("samsung");
    }

    /**
     * The comparison ignores case, so any capitalisation of the maker string matches; a null
     * Build.MANUFACTURER simply yields false.
     */
    public static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}

/*
 * Each check asks RomDetector.isRom about one of its two stored tags and returns that answer
 * unchanged.
 */
package app.core.util;

/**
 * The two ROMs that keep the cache in their own directory, as {@link RomDetector} tells them.
 */
public final class RomChecker {

    public static boolean matchesPrimaryRom() {
        return RomDetector.isRom(RomDetector.romTagOne);
    }

    public static boolean matchesSecondaryRom() {
        return RomDetector.isRom(RomDetector.romTagTwo);
    }
}

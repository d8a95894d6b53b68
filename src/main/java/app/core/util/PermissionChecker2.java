/*
 * Static checks that each forward to one RomDetector test, plus a name read from
 * RomDetector.romName; INSTANCE is one eager instance for callers that need an object. The four
 * checks map in order to RomDetector's tests two, three, four and six, so hasPermissionOne asks
 * isRomTwo.
 */
package app.core.util;

/**
 * The four ROMs whose own settings pages the app can open, and the ROM's name, as
 * {@link RomDetector} tells them.
 */
public final class PermissionChecker2 {

    public static final PermissionChecker2 INSTANCE = new PermissionChecker2();

    public static PermissionChecker2 getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermissionOne() {
        return RomDetector.isRomTwo();
    }

    public static boolean hasPermissionTwo() {
        return RomDetector.isRomThree();
    }

    public static boolean hasPermissionThree() {
        return RomDetector.isRomFour();
    }

    public static boolean hasPermissionFour() {
        return RomDetector.isRomSix();
    }

    public String getPermissionName() {
        // isRomTwo is called before the field is read and its result is discarded; romName is
        // whatever RomDetector holds afterwards.
        RomDetector.isRomTwo();
        return RomDetector.romName;
    }
}

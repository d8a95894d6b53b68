/*
 * Switches over the raw attribute int, and only six codes map to a mode. Every other value returns
 * defaultMode as given, null included. Example: 14 gives MULTIPLY, while 7 gives defaultMode.
 */
package app.core.util;

import android.graphics.PorterDuff;

/**
 * 把样式属性里的着色模式值换成 PorterDuff.Mode
 */
public class TintModeParser {
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}

/*
 * A fixed set of mode constants, each an immutable level plus two flags. VALUES lists them in
 * level order 0 to 4, so VALUES[level] is the constant with that level. DEFAULT, LIGHT and DARK
 * have identical flags and differ only in level, so code that must tell them apart has to compare
 * level.
 */
package app.core.util;

/**
 * BarMode 类定义了几种预定义的模式，
 * 每个模式包含一个级别和两个标志。
 */
public class BarMode {

    public static final BarMode DEFAULT = new BarMode(0, true, false);

    /**
     * 已废弃的模式。
     */
    @Deprecated
    public static final BarMode LEGACY_FULL = new BarMode(1, true, true);

    public static final BarMode NONE = new BarMode(2, false, false);

    public static final BarMode LIGHT = new BarMode(3, true, false);

    public static final BarMode DARK = new BarMode(4, true, false);

    /**
     * 所有预定义的模式值。
     */
    public static final BarMode[] VALUES = new BarMode[]{DEFAULT, LEGACY_FULL, NONE, LIGHT, DARK};

    public final int level;
    public final boolean lightStatusBar;
    public final boolean fullScreen;

    /**
     * 构造函数，用于创建 BarMode 实例。
     *
     * @param level          模式的级别。
     * @param lightStatusBar 是否将状态栏设置为浅色。
     * @param fullScreen     是否全屏显示。
     */
    public BarMode(int level, boolean lightStatusBar, boolean fullScreen) {
        this.level = level;
        this.lightStatusBar = lightStatusBar;
        this.fullScreen = fullScreen;
    }
}

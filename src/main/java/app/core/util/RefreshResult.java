/*
 * Seven plain constants, with no fields or behavior of their own.
 */
package app.core.util;

/**
 * 系统栏的样式
 */
public enum RefreshResult {
    DEFAULT,
    LIGHT,
    DARK,
    MIXED,
    DARK_ICONS,
    NORMAL,
    ALTERNATE
}

/*
 * Two choices for the system bars: leave them as they are, or hide them.
 */
package app.core.util;

/**
 * 状态栏/导航栏的隐藏方式
 */
public enum HideState {
    DEFAULT,
    HIDDEN
}

/*
 * A single-method callback, so it can be supplied as a lambda; type arrives as a RefreshResult
 * value.
 */
package app.core.util;

/**
 * Told when the system's navigation-bar setting changes: whether the bar shows, and its kind.
 */
public interface ThemeChangeListener {
    void onThemeChanged(boolean visible, RefreshResult type);
}

package app.core.util;

/**
 * 刷新布局的状态
 */
public enum LayoutState {
}

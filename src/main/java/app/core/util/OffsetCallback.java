/*
 * Receives whether refreshing and loading more should each be enabled.
 */
package app.core.util;

/**
 * 按 AppBarLayout 是否完全展开/折叠开关刷新与加载
 */
public interface OffsetCallback {
    void setEnabled(boolean enableRefresh, boolean enableLoadMore);
}

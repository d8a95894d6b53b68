package app.core.util;

/**
 * 状态栏参数中的滚动监听
 */
public interface ScrollBehavior {
}

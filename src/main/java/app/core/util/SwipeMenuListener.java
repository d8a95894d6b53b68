/*
 * Implementations add items to either or both SwipeMenu objects. position is the item's adapter
 * position.
 */
package app.core.util;

import com.yanzhenjie.recyclerview.SwipeMenu;

/**
 * 为某一项创建左右侧滑菜单
 */
public interface SwipeMenuListener {
    void createMenus(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}

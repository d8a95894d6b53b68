/*
 * Gives a page's layout id and binds one item to that page's view, with its position among
 * totalCount pages.
 */
package app.core.util;

import android.view.View;

/**
 * 轮播页的视图持有者：给出页面布局并绑定数据
 */
public interface BaseViewHolder2<T> {
    int getLayoutId();

    void onBindView(View view, T data, int position, int totalCount);
}

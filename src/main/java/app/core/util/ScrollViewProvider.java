/*
 * Lets a container expose which of its children is currently doing the scrolling.
 */
package app.core.util;

import android.view.View;

/**
 * 内部含有可滚动子View的View，提供当前的滚动View
 */
public interface ScrollViewProvider {
    View getCurrentScrollerView();
}

/*
 * A per-view test of whether content still has room to scroll up or down.
 */
package app.core.util;

import android.view.View;

/**
 * 判断内容能否继续向上/向下滚动
 */
public interface ScrollCallback {
    boolean canScrollUp(View view);

    boolean canScrollDown(View view);
}

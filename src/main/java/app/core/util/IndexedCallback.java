/*
 * Callback contract that reports a swipe menu bridge together with an index.
 */
package app.core.util;

import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public interface IndexedCallback {
    /**
     * 方法用于回调index
     */
    void onIndexedEvent(SwipeMenuBridge itemData, int index);
}

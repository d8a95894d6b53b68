/*
 * Holds result callbacks in a shared concurrent map keyed by id and delivers each one at most
 * once, since dispatching removes the entry.
 */
package app.core.util;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 结果回调分发类
 */
public final class ResultDispatcher {
    public static final Map<String, ResultCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * 按ID取出并移除回调, 然后分发结果
     * @param id 回调ID
     * @param requestCode 请求码
     * @param msg 执行消息
     * @param result 结果数据
     */
    public static void dispatchResult(String id, int requestCode, String msg, Bundle result) {
        // remove is atomic on the concurrent map, so two dispatches with the same id deliver only
        // once, and an unknown id does nothing.
        ResultCallback callback = callbacks.remove(id);
        if (callback != null) {
            // Anything the callback throws is logged and not passed back to the caller.
            try {
                callback.onResult(requestCode, msg, result);
            } catch (Throwable e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * 结果回调接口
     */
    public interface ResultCallback {
        void onResult(int requestCode, String msg, Bundle result);
    }
}

/*
 * Loads through TrickLauncher.fetchTrick with a primary parameter and, after that result arrives,
 * loads once more with the backup parameter before calling the completion callback. Any result,
 * whatever its content, leads to the backup load when a backup is given. retryCount belongs to the
 * instance and is never reset, so it limits every load made through the same helper.
 */
package app.core.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * 加载失败后重试的工具类
 * 当加载失败时，会使用备用参数重新加载
 */
public class RetryHelper {
    // 重试次数
    public int retryCount = 0;

    public static void log(String msg) { logFormatted(msg); }
    public static String getLogTag() { return StringDecoder.decode(""); }

    public static void logFormatted(String msg) {
        // msg is used as a format string with the tag as its argument; any formatting or logging
        // exception is dropped.
        try { Logger.logTagged(StringDecoder.decode("") + String.format(msg, getLogTag())); } catch (Exception ignored) {}
    }
    /**
     * 加载失败后的重试方法
     * @param activity Activity 实例
     * @param params1 本次加载使用的参数
     * @param params2 备用参数，为空时不再重试
     * @param fallbackContainer 容器，重试时原样传递
     * @param completionCallback 完成回调
     */
    public void loadWithRetry(Activity activity, String params1, String params2, ViewGroup fallbackContainer, CompletionCallback completionCallback) {
        // Example: the primary load makes this 1 and the backup load makes it 2; a third call on
        // the same instance makes it 3 and completes without fetching.
        retryCount++;
        logFormatted(StringDecoder.decode("") + params1 + StringDecoder.decode("") + params2);
        
        // 超过2次后直接调用完成回调
        if(retryCount > 2) {
            completionCallback.onComplete();
            return;
        }
        
        // 调用TrickLauncher加载
        TrickLauncher.fetchTrick(activity, params1, new ResultCallback4() {
            // Belongs to one callback object, so repeated results on the path without a backup
            // complete only once.
            public boolean loadFailedLocal = false;
            @Override
            public void onResult(String jsonData) {
                log(StringDecoder.decode("") + jsonData);
                
                // 如果没有备用参数，则调用完成回调（只调用一次）
                if(TextUtils.isEmpty(params2)) {
                    if(!loadFailedLocal) {
                        loadFailedLocal = true;
                        completionCallback.onComplete();
                    }
                    return;
                }
                
                // 使用备用参数重新加载
                loadWithRetry(activity, params2, null, fallbackContainer, completionCallback);
            }
        });
    }
}

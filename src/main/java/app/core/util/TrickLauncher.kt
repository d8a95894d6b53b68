/*
 * Static entry points that forward trick launch, preload and fetch requests to the services
 * ServiceLocator returns, passing each argument through unchanged.
 */
package app.core.util

import android.app.Activity
import android.content.Context

/**
 * Trick 启动器
 */
object TrickLauncher {
    
    /**
     * 启动 Trick
     */
    @JvmStatic
    fun launchTrick(
        context: Context,
        type: Int,
        value: Int,
        name: String,
        cached: StringCallback2
    ) {
        // Argument order shifts here: name moves ahead of type and value.
        ServiceLocator.getTrickLauncher().launch(context, name, type, value, cached)
    }
    
    /**
     * 预加载 Trick
     */
    @JvmStatic
    fun preloadTricks(context: Activity) {
        ServiceLocator.getTrickPreloader().preload(context)
    }
    
    /**
     * 获取 Trick
     */
    @JvmStatic
    fun fetchTrick(
        activity: Activity,
        place: String,
        callback: ResultCallback4
    ) {
        ServiceLocator.getTrickFetcher().fetch(activity, place, callback)
    }
}

/*
 * Gives out the ad services and holds callbacks registered at run time. Each of the four service
 * getters returns a fixed default object. The launcher, preloader and tracker do nothing, and the
 * fetcher reports failure at once. The three lateinit callbacks keep whatever was registered last,
 * and reading one before its register call throws UninitializedPropertyAccessException.
 * consumeTagged and consumeEvent ignore their argument.
 */
package app.core.util

import android.app.Activity
import android.content.Context

object ServiceLocator {

    /** The ad SDK's services, registered by it; this build carries no ad SDK, so the defaults have no ad to give. */
    interface TrickLauncherService {
        fun launch(context: Context, name: String, type: Int, value: Int, cached: StringCallback2)
    }

    interface TrickPreloaderService {
        fun preload(activity: Activity)
    }

    interface TrickFetcherService {
        fun fetch(activity: Activity, place: String, callback: ResultCallback4)
    }

    interface ActivityTrackerService {
        fun track(activity: Activity)
    }

    private val trickLauncher: TrickLauncherService = object : TrickLauncherService {
        override fun launch(context: Context, name: String, type: Int, value: Int, cached: StringCallback2) {}
    }

    private val trickPreloader: TrickPreloaderService = object : TrickPreloaderService {
        override fun preload(activity: Activity) {}
    }

    private val trickFetcher: TrickFetcherService = object : TrickFetcherService {
        override fun fetch(activity: Activity, place: String, callback: ResultCallback4) {
            // The failure is reported synchronously, before fetch returns, on the caller's thread.
            callback.onFailure()
        }
    }

    private val activityTracker: ActivityTrackerService = object : ActivityTrackerService {
        override fun track(activity: Activity) {}
    }

    @JvmStatic
    fun getTrickLauncher(): TrickLauncherService = trickLauncher

    @JvmStatic
    fun getTrickPreloader(): TrickPreloaderService = trickPreloader

    @JvmStatic
    fun getTrickFetcher(): TrickFetcherService = trickFetcher

    @JvmStatic
    fun getActivityTracker(): ActivityTrackerService = activityTracker

    @JvmStatic
    fun consumeTagged(tagged: Tagged) {}

    @JvmStatic
    fun consumeEvent(event: EventMarker) {}

    /**
     * Set only through registerLoadCallback; a second registration replaces the first.
     */
    lateinit var loadCallback: LoadCallback

    lateinit var activityCallback: ActivityCallback

    lateinit var permissionRequest: PermissionRequest

    @JvmStatic
    fun registerPermissionRequest(permissionRequest: PermissionRequest) {
        this.permissionRequest = permissionRequest
    }

    @JvmStatic
    fun registerActivityCallback(activityCallback: ActivityCallback) {
        this.activityCallback = activityCallback
    }

    @JvmStatic
    fun registerLoadCallback(loadCallback: LoadCallback) {
        this.loadCallback = loadCallback
    }
}

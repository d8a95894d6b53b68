package app.core.util

object ServiceLocator {

    @JvmStatic
    fun consumeTagged(tagged: Tagged) {}

    @JvmStatic
    fun consumeEvent(event: EventMarker) {}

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

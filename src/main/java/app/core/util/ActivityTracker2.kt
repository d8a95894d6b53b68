/*
 * Static entry point that passes an activity to the activity tracker from ServiceLocator.
 */
package app.core.util

import android.app.Activity
import kotlin.jvm.JvmStatic

object ActivityTracker2 {
    @JvmStatic
    fun track(activity: Activity) {
        ServiceLocator.getActivityTracker().track(activity)
    }
}

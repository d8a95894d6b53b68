/*
 * Keeps one process-wide Context in a mutable static field; context throws if it is unset, while
 * getAppContext returns null.
 */
package app.core.util

import android.content.Context

class AppContextHolder {

    companion object {

        @JvmField
        var appContext: Context? = null

        val context: Context get() = appContext!!

        @JvmStatic
        fun getAppContext(): Context? = appContext

        @JvmStatic
        fun getInstance(): Companion = this
    }
}

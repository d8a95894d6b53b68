package app.core.util

import android.content.Context

class AppContextHolder {

    companion object {

        private lateinit var appContext: Context

        val context: Context get() = appContext
    }
}

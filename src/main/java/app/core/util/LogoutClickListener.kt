/*
 * Click handler that calls showLogin() and then reports an event through AppState.
 */
package app.core.util

import android.view.View

object LogoutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        showLogin()
        AppState.getInstance().report(StringCodec.decode(""))
    }
}

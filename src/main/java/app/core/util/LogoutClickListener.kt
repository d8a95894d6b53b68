package app.core.util

import android.view.View

object LogoutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginDialogUtils.showLogin()
        EventReporter.getInstance().report(StringCodec.decode(""))
    }
}

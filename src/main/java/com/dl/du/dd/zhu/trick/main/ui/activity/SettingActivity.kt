/*
 * Settings screen with three actions: back, log out and account deregistration, each wired in
 * initListeners to one onClick that dispatches by view id. Both account actions first check
 * getUserInfo(); when there is no user, a warning toast is shown instead. Logging out goes through
 * a confirmation dialog, a progress message and the asynchronous app.core.util.logout. Its
 * callbacks hide the message and toast the result. Deregistration hands off to
 * UnRegisterAccountActivity.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core.util.AppContextHolder3
import app.core.util.BaseMvpActivity
import app.core.util.CommonTipsDialog2
import app.core.util.ItemHolder
import app.core.util.QuestionListener
import app.core.util.ResultListener
import app.core.util.StringLookup.decode
import app.core.util.ToastHelper
import app.core.util.getUserInfo
import app.core.util.logout
import com.dl.dd.zhu.lib.R

class SettingActivity : BaseMvpActivity<ItemHolder>(), QuestionListener,
    View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        // The title is set once the presenter exists, not in initData.
        findViewById<TextView>(R.id.view_common_title_bar_tv).text = decode("")

    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_setting_exit_login).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_setting_unregister_account).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                // When getUserInfo() is null, only the warning toast appears and no confirmation
                // dialog opens.
                R.id.act_setting_exit_login -> if (getUserInfo() == null) {
                    ToastHelper.showWarningToast(decode(""))
                } else {
                    logout()
                }
                R.id.act_setting_unregister_account -> if (getUserInfo() == null) {
                    ToastHelper.showWarningToast(decode(""))
                } else {
                    unregisterAccount()
                }
                R.id.view_common_title_bar_iv -> finish()
            }
        }
    }

    fun logout() {
        CommonTipsDialog2.show(this,decode(""),decode(""),decode(""),decode(""),
            object : CommonTipsDialog2.Listener{
                // The left button only dismisses; no logout happens.
                override fun onLeftClick() { }

                override fun onRightClick() {
                    // The progress message stays up until one of the logout callbacks calls
                    // hideMessage.
                    showMessage(decode(""), false)
                      // The fully qualified name calls the top-level logout function rather than
                      // this class's own logout().
                      app.core.util.logout(object : ResultListener {
                        override fun onSuccess() {
                            // On success the message is hidden only after a 1000 ms delay on the
                            // shared handler. this@SettingActivity is needed because plain this
                            // here refers to the Runnable.
                            AppContextHolder3.getInstance().getHandler().postDelayed(object :Runnable{
                                override fun run() {
                                    this@SettingActivity.hideMessage()
                                    ToastHelper.showWarningToast(decode(""))
                                }

                            },1000)

                        }

                        override fun onError(message: String?) {
                            // On failure the message is hidden at once, with no delay. The error
                            // message parameter is not shown to the user.
                            this@SettingActivity.hideMessage()
                            ToastHelper.showWarningToast(decode(""))
                        }
                    })
                }
            })
    }
    fun unregisterAccount(){
        // This is reached only when a user is present, because of the check in onClick.
        UnRegisterAccountActivity.launcher.start(this)
    }
    companion object {

        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            // NEW_TASK lets callers pass a context that is not an Activity. This screen needs no
            // extras.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}

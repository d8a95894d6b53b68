/*
 * Runs an account unregister screen whose button gets its click handler only after a ten-second
 * countdown, then asks for confirmation in a two-button dialog. afterPresenterCreated sets the
 * title and schedules a TaskScheduler countdown under id 100001. Each tick rewrites the button
 * label with the seconds left, and its process callback calls initUnregisterButton, which wires
 * the click to confirmUnregister. The dialog's right button leads to unregisterAccount, which
 * shows a message, calls refreshUserInfo and closes the screen two seconds after that call
 * finishes. onDestroy cancels the countdown by the same id.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.core.util.AppContextHolder3
import app.core.util.BaseMvpActivity
import app.core.util.CommonTipsDialog2
import app.core.util.CountDownTimerCompat
import app.core.util.ItemHolder
import app.core.util.KeyboardTalkCallback
import app.core.util.QuestionListener
import app.core.util.StringLookup
import app.core.util.TaskScheduler
import app.core.util.ToastHelper
import app.core.util.refreshUserInfo
import com.dl.dd.zhu.lib.R

class UnRegisterAccountActivity : BaseMvpActivity<ItemHolder>(), QuestionListener, View.OnClickListener {
    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unregister
    }

    /**
     * Only the title bar back icon is routed here; the unregister button uses its own listener set
     * in initUnregisterButton.
     */
    override fun onClick(v: android.view.View?) {
        if (v != null && v.id == R.id.view_common_title_bar_iv) {
            finish()
        }
    }

    /**
     * Runs from the countdown's process callback, so the label, click handler and background are
     * applied only then; before that this file sets no click handler on the button.
     */
    fun initUnregisterButton() {
        findViewById<TextView>(R.id.act_unregister_btn).setText(StringLookup.decode(""))
        findViewById<TextView>(R.id.act_unregister_btn).setOnClickListener(object :
            android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                confirmUnregister()
            }
        })
        findViewById<TextView>(R.id.act_unregister_btn).setBackgroundResource(R.drawable.shape_dialog_common_tips_right_bg)
    }

    fun confirmUnregister() {
        CommonTipsDialog2.show(
            this,
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            object : CommonTipsDialog2.Listener {
                // Cancel: nothing to do
                override fun onLeftClick() {

                }

                // This is the only path from the dialog into unregisterAccount.
                override fun onRightClick() {
                    unregisterAccount()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The id must match the 100001 passed to CountDownTimerCompat below, or the countdown can
        // keep calling findViewById on a destroyed activity.
        TaskScheduler.getInstance().cancel(100001)
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        findViewById<TextView>(R.id.view_common_title_bar_tv).setText(StringLookup.decode(""))
        // 10 s countdown before the unregister button becomes usable
        TaskScheduler.getInstance()
            .schedule(object : CountDownTimerCompat(100001, 10 * 1000.toLong(), 1000) {
                override fun process() {
                    initUnregisterButton()
                }

                @SuppressLint("")
                override fun skipTo(l: Long) {
                    // l is in milliseconds and integer division truncates, so 7999 and 7000 both
                    // show 7 between the two decoded parts.
                    findViewById<TextView>(R.id.act_unregister_btn).setText(StringLookup.decode("") + l / 1000 + StringLookup.decode(
                        ""
                    ))
                }
            })
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<android.view.View>(R.id.view_common_title_bar_iv).setOnClickListener(this@UnRegisterAccountActivity)
    }

    fun unregisterAccount() {
        // The message shown here is hidden only in the delayed runnable below, so it stays up
        // through refreshUserInfo and the two-second wait.
        showMessage(StringLookup.decode(""), false)
        refreshUserInfo(object : KeyboardTalkCallback {
            override fun onText(s: String?) {
                // A toast alone: the screen is not closed here, only from onFinish.
                ToastHelper.showDefaultToast(StringLookup.decode(""))
            }

            override fun onFinish() {
                // The 2000 ms delay on the shared handler keeps the message visible before the
                // final toast, hideMessage and finish run together.
                AppContextHolder3.getInstance().getHandler().postDelayed(object : Runnable {
                    override fun run() {
                        hideMessage()
                        ToastHelper.showDefaultToast(StringLookup.decode(""))
                        finish()
                    }
                }, 2000)
            }
        })
    }

    companion object launcher {
        fun start(context: Context) {
            val intent = Intent(context, UnRegisterAccountActivity::class.java)
            // NEW_TASK lets callers pass a non-Activity context, such as the application context,
            // to startActivity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}

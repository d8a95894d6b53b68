/*
 * Shows a help screen with two tabs, each switching between two help panels, and expandable
 * question rows. Every click goes through one onClick handler, which is wired up in initListeners.
 * afterPresenterCreated chooses which panel starts visible, based on
 * ConfigManager2.isKeyBoardCloseChannel(). A tab click restyles both tab labels with
 * setTabSelected and swaps panels with showHelpPanel. The VIP-pay row also queries orders and
 * reports the result in a toast, and all view lookups go through getCachedView, which stores each
 * findViewById result in a lazily created map.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dl.dd.zhu.lib.R

import app.core.util.AppUtils
import app.core.util.BaseMvpActivity
import app.core.util.ConfigManager2
import app.core.util.FunContentListView
import app.core.util.HelpPresenter
import app.core.util.PayCallback
import app.core.util.StringDecoder
import app.core.util.ToastHelper
import app.core.util.getUserInfo
import app.core.util.queryOrders

class HelpActivity: BaseMvpActivity<HelpPresenter>(), FunContentListView, View.OnClickListener {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context, such
         * as an application context.
         */
        fun start(context: Context) {
            val intent = Intent(context, HelpActivity::class.java)
            intent.run {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)

        }
    }

    /**
     * This one handler serves every view registered in initListeners; a null view or an unmatched
     * id does nothing.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when(id) {
                R.id.view_common_title_bar_iv,
                R.id.act_help_tab_root -> finish()
                R.id.act_help_keyboard_float_app,
                R.id.act_help_keyboard_vivo_float -> PermissionGuideActivity.start(this@HelpActivity)
                // Showing an answer is one-way: no branch ever hides an answer or brings its arrow
                // back.
                R.id.act_help_other_vip_pay -> {
                    getCachedView<TextView>(R.id.act_help_other_vip_pay_answer).visibility = View.VISIBLE
                    getCachedView<ImageView>(R.id.act_help_other_vip_pay_arrow).visibility = View.GONE

                    requestVipPay()
                }
                R.id.act_help_other_custom -> {
                    getCachedView<TextView>(R.id.act_help_other_custom_answer).visibility = View.VISIBLE
                    getCachedView<ImageView>(R.id.act_help_other_custom_arrow).visibility = View.GONE
                }
                R.id.act_help_other_not_found -> {
                    getCachedView<TextView>(R.id.act_help_other_not_found_answer).visibility = View.VISIBLE
                    getCachedView<ImageView>(R.id.act_help_other_not_found_arrow).visibility = View.GONE
                }
                // Tab selection is exclusive: the clicked tab gets the selected style, the other
                // gets the unselected style, and only the matching panel stays visible.
                R.id.act_help_tab_keyboard -> {
                    setTabSelected(getCachedView(R.id.act_help_tab_keyboard), true)
                    setTabSelected(getCachedView(R.id.act_help_tab_other), false)

                    showHelpPanel(getCachedView<LinearLayout>(R.id.act_help_keyboard_help))
                }
                R.id.act_help_tab_other -> {
                    setTabSelected(getCachedView(R.id.act_help_tab_other), true)
                    setTabSelected(getCachedView(R.id.act_help_tab_keyboard), false)

                    showHelpPanel(getCachedView<LinearLayout>(R.id.act_help_other_help))
                }
                R.id.act_help_contact_custom_tv ->  {
                    AppUtils.openBrowser(StringDecoder.decode(""))
                }
            }
        }
    }

    override fun createPresenter() = HelpPresenter(this)

    /**
     * Every id registered here must have a branch in onClick, or its clicks are silently ignored.
     */
    override fun initListeners() {
        super.initListeners()
        getCachedView<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        getCachedView<TextView>(R.id.act_help_tab_other).setOnClickListener(this)
        getCachedView<TextView>(R.id.act_help_tab_keyboard).setOnClickListener(this)
        getCachedView<RelativeLayout>(R.id.act_help_keyboard_float_app).setOnClickListener(this)
        getCachedView<RelativeLayout>(R.id.act_help_keyboard_vivo_float).setOnClickListener(this)
        getCachedView<ConstraintLayout>(R.id.act_help_other_vip_pay).setOnClickListener(this)
        getCachedView<ConstraintLayout>(R.id.act_help_other_custom).setOnClickListener(this)
        getCachedView<ConstraintLayout>(R.id.act_help_other_not_found).setOnClickListener(this)
        getCachedView<TextView>(R.id.act_help_contact_custom_tv).setOnClickListener(this)
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()

        getCachedView<TextView>(R.id.view_common_title_bar_tv).setText(StringDecoder.decode(""))

        // When this channel flag is set, the keyboard tab and its panel are hidden, leaving only
        // the other panel; otherwise the keyboard panel is the default. Tab styling is not touched
        // here.
        if (ConfigManager2.isKeyBoardCloseChannel()) {
            getCachedView<TextView>(R.id.act_help_tab_keyboard).visibility = View.GONE

            getCachedView<LinearLayout>(R.id.act_help_keyboard_help).visibility = View.GONE
            getCachedView<LinearLayout>(R.id.act_help_other_help).visibility = View.VISIBLE
        } else {
            getCachedView<LinearLayout>(R.id.act_help_keyboard_help).visibility = View.VISIBLE
            getCachedView<LinearLayout>(R.id.act_help_other_help).visibility = View.GONE
        }
    }

    fun requestVipPay() {
        // If getUserInfo() returns null, the method returns before any message or query, so the
        // user sees no feedback.
        getUserInfo() ?: return

        // Shows a message before the order query; both callback branches call hideLoading before
        // showing their toast.
        showMessage(
            StringDecoder.decode(""),
            false
        )

        queryOrders(object : PayCallback {
            override fun onSuccess(orderId: String?, message: String?) {
                hideLoading()
                ToastHelper.showDefaultToast(
                    StringDecoder.decode(""))
            }

            override fun onFail(code: Int, message: String?) {
                hideLoading()
                // On failure the toast shows the message supplied by the callback, passed through
                // unchanged.
                ToastHelper.showDefaultToast(message)
            }
        })
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the decoded text is not a valid color
     * string.
     */
    fun setTabSelected(view: TextView, select: Boolean) {
        if (select) {
            view.setTextColor(Color.parseColor(StringDecoder.decode("")))
            view.setBackgroundResource(R.drawable.shape_help_tab_select)
        } else {
            view.setBackgroundResource(R.drawable.shape_help_tab_unselect)
            view.setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
    }

    /**
     * Hides both panels first, so only the views passed in end up visible; calling it with no
     * arguments leaves both panels hidden.
     */
    fun showHelpPanel(vararg views: View) {
        getCachedView<LinearLayout>(R.id.act_help_keyboard_help).visibility = View.GONE
        getCachedView<LinearLayout>(R.id.act_help_other_help).visibility = View.GONE

        for (item in views) {
            item.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_help
    }

    /**
     * Created on first use and read or written only by getCachedView.
     */
    var viewCache: HashMap<Int, View?>? = null

    // Looks a view up once by id and keeps it for later calls
    fun <T : View> getCachedView(resId: Int): T {
        // A null findViewById result is stored in the map, but the null check below treats it as a
        // miss, so an id missing from the layout is looked up again on every call.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache?.get(resId)
        if (view == null) {
            view = findViewById<T>(resId)
            viewCache?.put(resId, view)
        }

        // The unchecked cast requires the id to exist in R.layout.activity_help with a type
        // compatible with T; a null lookup cannot be cast to the non-null T.
        return view as T
    }

}

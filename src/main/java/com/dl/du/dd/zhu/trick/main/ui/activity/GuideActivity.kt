/*
 * Runs a two-step onboarding screen, first a gender choice and then an emotional-state list,
 * before handing off to the next screen. onClick drives the flow: the gender rows update the
 * shared gender field and UserProfile.sex, the enter button advances step from 1 to 2, and the
 * other buttons leave early. showLoveStateStep swaps the visible root views and binds five
 * LoveStateItemView rows. Each row's click stores the state, reports it together with the current
 * gender, and calls enterMainPage, which picks the next activity and finishes this one.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.ui.view.LoveStateItemView

import app.core.util.AnalyticsTracker
import app.core.util.AppState
import app.core.util.BaseMvpActivity
import app.core.util.ConfigManager2
import app.core.util.DebouncedClickListener
import app.core.util.NullableBoxHolder
import app.core.util.QuestionObserver
import app.core.util.StringLookup
import app.core.util.UserProfile

class GuideActivity : BaseMvpActivity<NullableBoxHolder>(), QuestionObserver, View.OnClickListener {
    private var gender = 1 // 1 男, 2 女
    private var step = 1 // 1 性别选择页, 2 情感状态页

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity Context, such
         * as an application context.
         */
        fun start(context: Context) {
            val intent = Intent(context, GuideActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Every exit path ends here. It opens KeyBoardTryActivity only when the try page is enabled
     * and the channel is not marked closed; otherwise it opens MainActivity with argument 0.
     */
    private fun enterMainPage() {
        if (ConfigManager2.isKeyBoardTryPageOpen() && !ConfigManager2.isKeyBoardCloseChannel()) {
            KeyBoardTryActivity.start(this)
        } else {
            MainActivity.start(this, 0)
        }
        // Finishing removes the guide from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }

    override fun createPresenter(): NullableBoxHolder = NullableBoxHolder(this)

    /**
     * The gender root is set to GONE instead of being replaced, so both steps stay in one layout
     * and only their visibility changes.
     */
    private fun showLoveStateStep() {
        findViewById<ConstraintLayout>(R.id.act_guide_sex_root_view).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.act_guide_love_state_root_view).visibility = View.VISIBLE

        val label1 = StringLookup.decode("")
        val desc1 = StringLookup.decode("")
        bindLoveStateItem(findViewById(R.id.love_state_item1), label1, desc1, R.mipmap.love_state_xunmi)

        val label2 = StringLookup.decode("")
        val desc2 = StringLookup.decode("")
        bindLoveStateItem(findViewById(R.id.love_state_item2), label2, desc2, R.mipmap.love_state_youhaogan)

        val label3 = StringLookup.decode("")
        val desc3 = StringLookup.decode("")
        bindLoveStateItem(findViewById(R.id.love_state_item3), label3, desc3, R.mipmap.love_state_aimei)

        val label4 = StringLookup.decode("")
        val desc4 = StringLookup.decode("")
        bindLoveStateItem(findViewById(R.id.love_state_item4), label4, desc4, R.mipmap.love_state_relian)

        val label5 = StringLookup.decode("")
        val desc5 = StringLookup.decode("")
        bindLoveStateItem(findViewById(R.id.love_state_item5), label5, desc5, R.mipmap.love_state_lengdan)
    }

    /**
     * The click handler reads gender when it fires, not when it is bound, so a later gender change
     * would still apply.
     */
    private fun bindLoveStateItem(itemView: LoveStateItemView, label: String, desc: String, iconResId: Int) {
        itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                val userProfile = UserProfile.getInstance()
                // The stored emotionState is the displayed label text, not an index.
                userProfile.emotionState = label

                val appState = AppState.getInstance()
                val genderDesc = if (gender == 1) "男" else "女"
                appState.report(StringLookup.decode("") + genderDesc + label)
                enterMainPage()
                // finish() does not stop the current method, so this event is still recorded after
                // navigation has been requested.
                AnalyticsTracker.recordEvent(
                    StringLookup.decode(""),
                    (if (gender == 1) "男" else "女") + label
                )
            }
        })
        itemView.bindData(label, desc, iconResId)
    }

    /**
     * The override is left empty, so the system back button does nothing and the guide can only be
     * left through its buttons.
     */
    override fun onBackPressed() {}

    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            R.id.act_guide_select_girl_root -> {
                // UserProfile.sex is written only on these clicks. If the user never taps a gender
                // row, the field keeps its default of 1, but the profile is not updated by this
                // screen.
                gender = 2
                findViewById<ImageView>(R.id.act_guide_select_boy_iv).setImageResource(R.drawable.app_shape_guide_choose_default)
                findViewById<ImageView>(R.id.act_guide_select_girl_iv).setImageResource(R.mipmap.activity_guide_select_icon)
                UserProfile.getInstance().sex = gender
            }

            R.id.act_guide_select_boy_root -> {
                gender = 1
                findViewById<ImageView>(R.id.act_guide_select_girl_iv).setImageResource(R.drawable.app_shape_guide_choose_default)
                findViewById<ImageView>(R.id.act_guide_select_boy_iv).setImageResource(R.mipmap.activity_guide_select_icon)
                UserProfile.getInstance().sex = gender
            }

            R.id.view_common_title_bar_iv -> {
                AnalyticsTracker.recordEvent(StringLookup.decode(""), StringLookup.decode(""))
                enterMainPage()
            }

            // The first press shows the emotional-state list. Any later press skips straight to
            // the next screen without storing an emotional state.
            R.id.act_guide_enter_tv -> {
                if (step == 1) {
                    step = 2
                    showLoveStateStep()
                } else {
                    enterMainPage()
                }
            }

            // This path reports and records events like the title-bar exit, but it also calls
            // AppState.report before leaving.
            R.id.act_guide_throw -> {
                val compass = AppState.getInstance()
                compass.report(StringLookup.decode(""))
                AnalyticsTracker.recordEvent(StringLookup.decode(""), StringLookup.decode(""))
                enterMainPage()
            }
        }
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        // The title bar text is cleared after the presenter exists, so nothing from the shared
        // title bar layout is shown.
        findViewById<TextView>(R.id.view_common_title_bar_tv).text = ""
    }

    /**
     * The five love-state rows are not registered here. Their listeners are attached in
     * bindLoveStateItem when step 2 is shown.
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<LinearLayout>(R.id.act_guide_select_girl_root).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_guide_select_boy_root).setOnClickListener(this)
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.act_guide_enter_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.act_guide_throw).setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_guide
}

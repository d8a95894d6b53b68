/*
 * Hosts three fragments in a ViewPager tied to a TabLayout, with each tab's custom view built from
 * the companion's title and icon arrays. initData fills the fragment list first, because setupTabs
 * and setupViewPager depend on it. It then registers a payment-helper listener and a broadcast
 * receiver, which pass the user id and login time on to AuthManager and SessionManager. currentTab
 * is shared by the page listener and the back-press logic. The static active flag is set in
 * initData and cleared in onDestroy.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.core.util.AppContextHolder3
import app.core.util.AppState
import app.core.util.AuthManager
import app.core.util.BaseFragment
import app.core.util.BaseMvpActivity
import app.core.util.CounterStore3
import app.core.util.FunContentFragment
import app.core.util.LogUtil
import app.core.util.LoveTrickView
import app.core.util.MeFragment
import app.core.util.OptionalValue
import app.core.util.PaymentSdk
import app.core.util.PreferenceStore2
import app.core.util.ReplyCallback
import app.core.util.ScoreGuideDialog
import app.core.util.SessionManager
import app.core.util.StatusBarColor
import app.core.util.StringLookup
import app.core.util.TabPagerAdapter
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.ui.frag.MainFrag
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.ld_activity_main.*

class MainActivity : BaseMvpActivity<OptionalValue>(), LoveTrickView {

    companion object {

        /**
         * Lives in the companion, so every instance shares it; it stays true from any initData
         * until the next onDestroy.
         */
        private var active = false

        fun isActive(): Boolean = active

        fun isRunning(): Boolean = active

        /**
         * tabTitles and tabIcons are read in parallel by index, and currentTab indexes tabTitles,
         * so both must match the fragment count of three.
         */
        private var tabTitles = arrayOf(
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode("")
        )

        private var tabIcons = intArrayOf(
            R.drawable.main_tab_main,
            R.drawable.main_tab_case,
            R.drawable.main_tab_me
        )

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context; onNewIntent reads the
         * index extra to choose the page.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(StringLookup.decode(""), index)
            context.startActivity(intent)
            CounterStore3.incrementCount(StringLookup.decode(""))
            LogUtil.logTagged(StringLookup.decode(""))
        }

        fun startWithTab(context: Context, index: Int) = start(context, index)
    }

    private lateinit var fragments: MutableList<Fragment>

    override fun createPresenter(): OptionalValue = OptionalValue(this)

    private val pagerListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // currentTab still holds the previous page here, so the old fragment gets onVisible and
        // the new one gets onRetry; updating currentTab first would call both on the new page.
        override fun onPageSelected(position: Int) {
            (fragments[currentTab] as BaseFragment<*>).onVisible()
            (fragments[position] as BaseFragment<*>).onRetry()
            currentTab = position
            // Reports using the title of the newly selected tab.
            AppState.getInstance().report(StringLookup.decode("") + tabTitles[currentTab])
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    override fun initData() {
        super.initData()
        LogUtil.logTagged(StringLookup.decode(""))
        active = true
        StatusBarColor.setColor(this, resources.getColor(R.color.app_base_bg_style_color))
        // Adding order fixes tab order: 0 is MainFrag, 1 FunContentFragment, 2 MeFragment;
        // handleBackPress treats 0 as home.
        fragments = ArrayList()
        fragments.add(MainFrag())
        fragments.add(FunContentFragment())
        fragments.add(MeFragment())
        setupTabs()
        setupViewPager()
        registerBroadcast()
    }

    private fun selectTab(index: Int) {
        view_pager.setCurrentItem(index, true)
    }

    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments)
        view_pager.setAdapter(pagerAdapter)
        pageChangeListener = TabLayout.TabLayoutOnPageChangeListener(tab_layout)
        tabSelectedListener = TabLayout.ViewPagerOnTabSelectedListener(view_pager)
        // Syncs both ways: swipes move the tab indicator, and tapping a tab moves the pager
        // through tabSelectedListener.
        view_pager.addOnPageChangeListener(pageChangeListener!!)
        view_pager.addOnPageChangeListener(pagerListener)
        // With three fragments this is 2, so every page stays alive and switching tabs never
        // recreates a fragment.
        view_pager.offscreenPageLimit = fragments.size - 1
        tab_layout.addOnTabSelectedListener(tabSelectedListener!!)
    }

    private var currentTab = 0

    private fun exitApp() {
        PreferenceStore2.putBoolean(StringLookup.decode(""), false)
        finish()
    }

    // Starts at 0, so the first back press on tab 0 always shows the toast rather than exiting.
    private var lastBackPressTime: Long = 0

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onDestroy() {
        super.onDestroy()
        val helper = PaymentSdk.helper
        helper.saveUserId(StringLookup.decode(""))
        // Undoes registerBroadcast's registration; receiver is lateinit, so this needs initData to
        // have run.
        helper.unregisterReceiver2(receiver)
        active = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent and a missing extra (getIntExtra's default) both land on page 0.
        if (null == intent) {
            view_pager.setCurrentItem(0)
        } else {
            val i = intent.getIntExtra(StringLookup.decode(""), 0)
            view_pager.setCurrentItem(i)
        }
    }

    private var pageChangeListener: TabLayout.TabLayoutOnPageChangeListener? = null

    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private lateinit var receiver: BroadcastReceiver

    private lateinit var pagerAdapter: TabPagerAdapter
    override fun onResume() {
        super.onResume()
        ScoreGuideDialog.prepare(this)
    }

    private fun registerBroadcast() {
        val helper = PaymentSdk.helper
        // Both callbacks report first and then delegate to AuthManager; cancel also resumes
        // SessionManager.
        helper.addListener(StringLookup.decode(""), object : ReplyCallback {
            override fun onConfirm() {
                AppState.getInstance().report(StringLookup.decode(""))
                AuthManager.handleConfirm()
            }

            override fun onCancel() {
                AppState.getInstance().report(StringLookup.decode(""))
                AuthManager.handleCancel()
                SessionManager.resume()
            }
        })
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // These defaults stay when the intent is null or an extra is null or empty;
                // isEmpty covers null, so the !! below never throws.
                var userId = StringLookup.decode("")
                var loginTime = StringLookup.decode("")
                if (null != intent) {
                    val extraUserId = intent.getStringExtra(StringLookup.decode(""))
                    val extraLoginTime =
                        intent.getStringExtra(StringLookup.decode(""))
                    if (!TextUtils.isEmpty(extraUserId)) {
                        userId = extraUserId!!
                    }

                    if (!TextUtils.isEmpty(extraLoginTime)) {
                        loginTime = extraLoginTime!!
                    }
                }

                AppState.getInstance().report(StringLookup.decode(""))
                // Credentials are stored in AuthManager before SessionManager receives the same
                // pair.
                AuthManager.saveCredentials(userId, loginTime)
                SessionManager.updateSession(userId, loginTime)
            }
        }

        helper.registerReceiver2(receiver)
    }

    private fun handleBackPress() {
        // On any tab other than the first, back returns to tab 0 instead of starting the exit
        // check.
        if (currentTab != 0) {
            selectTab(0)
            return
        }

        val current = System.currentTimeMillis()
        // Double press: a press at 10000 ms shows the toast and stores 10000; a press at 11500
        // gives 1500 ≤ 2000 and exits; a press at 12500 instead gives 2500 and shows the toast
        // again.
        if (current - lastBackPressTime > 2000) {
            Toast
                .makeText(this, StringLookup.decode(""), Toast.LENGTH_SHORT)
                .show()
            lastBackPressTime = current
        } else {
            exitApp()
        }
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        val holder = AppContextHolder3.getInstance()
        // Runs ScrollHandler on the holder's handler 1000 ms after the presenter is ready.
        holder.handler.postDelayed(ScrollHandler, 1000L)
    }

    override fun getLayoutId(): Int = R.layout.ld_activity_main

    // Inflates one main_tab_item per title with no parent, and selects only index 0 through
    // addTab's second argument.
    private fun setupTabs() {
        for (i in tabTitles.indices) {
            val tab = tab_layout.newTab()
            val customView =
                layoutInflater.inflate(R.layout.main_tab_item, null)
            tab.customView = customView
            customView.findViewById<TextView>(R.id.tv_des).text = tabTitles[i]
            customView.findViewById<ImageView>(R.id.iv_top)
                .setImageResource(tabIcons[i])
            tab_layout.addTab(tab, i == 0)
        }
    }
}

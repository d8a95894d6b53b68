/*
 * Builds the "me" page. Config channel flags decide which tabs show, a single onClick routes every
 * tab to an activity, dialog or update check plus a StatAgent event, and two toggles drive the
 * floating keyboard window and the ad recommendation setting. refreshToggleStates is the central
 * redraw, run from onResume, onVisible and onRetry, and it refreshes toggles, sex layouts, user
 * and VIP info and the score tab together. State lives outside the fragment in the UserProfile
 * singleton (flag, sex) and in companion timestamps used to throttle native ad loads.
 */
package app.core.util

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.ui.activity.AboutUsActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.ComplainReportActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.FeedBackActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.HelpActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.SettingActivity
import com.dl.du.dd.zhu.trick.main.ui.view.ToggleButton

import kotlinx.android.synthetic.main.ld_frag_me.*

class MeFragment : BaseFragment<ItemHolder>(), QuestionListener, View.OnClickListener {

    // Static across fragment instances; @JvmField exposes both as plain static fields. launchTime
    // is only read here (in maybeShowAd), while lastAdLoadTime is written there just before each
    // ad load.
    companion object {
        @JvmField
        var launchTime = 0L

        @JvmField
        var lastAdLoadTime = 0L
    }

    override fun getLayoutId(): Int {
        // The synthetic view properties used throughout come from this layout, so they are only
        // usable once it is inflated.
        return R.layout.ld_frag_me
    }

    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }

    fun initToggleListeners() {
        // Keyboard toggle: if the flag is already set, hide the float window, clear the flag and
        // accept. Otherwise a logged-out user is refused without touching the flag. A logged-in
        // user stores readiness as the flag, and the toggle is refused with the permission guide
        // opened when not ready, or accepted with the float window and input picker shown when
        // ready.
        frag_me_change_keyboard_tb.setOnStateChangedListener(object : ToggleButton.OnStateChangedListener {
            override fun onStateChanged(toggleState: Boolean): Boolean {
                StatAgent.onEvent(StringCodec.decode(""))
                val userProfile = UserProfile.getInstance()
                if (userProfile.isFlagSet()) {
                    FloatWindowManager.getInstance().hideFloatWindow()
                    UserProfile.getInstance().saveFlag(false)
                    return true
                } else {
                    if (PaymentSdk.checkLogin()) {
                        val flagOpen = PermissionGuideActivity.isReady(activity!!)
                        // The flag is saved before branching, so it stays false while permissions
                        // are missing and becomes true only when isReady already passes.
                        UserProfile.getInstance().saveFlag(flagOpen)
                        LogUtil.logTagged(StringCodec.decode("") + flagOpen)
                        if (!flagOpen) {
                            PermissionGuideActivity.start(activity!!)
                        } else {
                            FloatWindowManager.getInstance().showFloatWindow(context)
                            InputMethodHelper.showInputPicker(context)
                        }
                        return flagOpen
                    } else {
                        return false
                    }
                }
            }
        })
        // The ad toggle uses the shared stateless object, so no fragment reference is held by it.
        frag_me_ad_recommend_tb.setOnStateChangedListener(AdRecommendToggleListener)
    }

    // Called again from the score dialog's dismiss listener, so the tab and its divider disappear
    // right after a rating is recorded.
    fun updateScoreTabVisibility() {
        if (ScoreGuideDialog.hasRated()) {
            voice_mime_tab_score.visibility = View.GONE
            voice_mime_tab_score_line.visibility = View.GONE
        } else {
            voice_mime_tab_score.visibility = View.VISIBLE
            voice_mime_tab_score_line.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        super.initView()
        // Color.parseColor throws IllegalArgumentException if either decoded string is not a valid
        // color.
        me_frag_item_vip_root_tv.setGradientColor(
            intArrayOf(
                Color.parseColor(StringCodec.decode("")),
                Color.parseColor(StringCodec.decode(""))
            )
        )
        // The ad recommendation tab and its divider are shown only for the special channel and are
        // explicitly hidden otherwise.
        if (ConfigManager2.isSpecialChannel()) {
            voice_mime_tab_ad_recommend_line.visibility = View.VISIBLE
            voice_mime_tab_ad_recommend.visibility = View.VISIBLE
        } else {
            voice_mime_tab_ad_recommend_line.visibility = View.GONE
            voice_mime_tab_ad_recommend.visibility = View.GONE
        }
        // No else branch: outside the keyboard-close channel these views keep their layout
        // visibility.
        if (ConfigManager2.isKeyBoardCloseChannel()) {
            app_mime_tab_change_keyboard.visibility = View.GONE
            app_mime_tab_change_keyboard_line.visibility = View.GONE
        }
    }

    // Every tab funnels into this fragment's onClick. The two toggles get their own listeners
    // instead.
    override fun initListeners() {
        super.initListeners()
        voice_mime_tab_score.setOnClickListener(this)
        app_mime_tab_help.setOnClickListener(this)
        voice_mime_tab_update.setOnClickListener(this)
        app_mime_tab_feed_back.setOnClickListener(this)
        voice_mime_tab_about_us.setOnClickListener(this)
        app_mime_tab_complain_report.setOnClickListener(this)
        app_mime_tab_sex.setOnClickListener(this)
        voice_mime_tab_setting.setOnClickListener(this)
        me_frag_item_vip_root_bg.setOnClickListener(this)
        voice_mime_tab_ad_recommend.setOnClickListener(this)
        me_frag_login_view.setOnClickListener(this)
        initToggleListeners()
    }

    fun checkUpdate() {
        showMessage(StringCodec.decode(""), true)
        // Both outcomes hide the loading state. onResult ignores code and message and shows the
        // same toast for any result.
        UpdateChecker.checkUpdate(StringCodec.decode(""), object : PayResultListener {
            override fun onResult(code: Int, message: String?) {
                hideLoading()
                Toasts.showWarningToast(StringCodec.decode(""))
            }

            override fun onCancel() {
                hideLoading()
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view is ignored, as is any id not listed below.
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.voice_mime_tab_score -> {
                ScoreGuideDialog.show(activity!!)
                    .setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog: DialogInterface) {
                            updateScoreTabVisibility()
                        }
                    })
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.voice_mime_tab_ad_recommend -> {
                // The tips dialog gets an empty AdRecommendCallback, so neither button does
                // anything beyond what the dialog itself does.
                CommonTipsDialog2.show(
                    requireActivity(),
                    StringCodec.decode(""),
                    getString(R.string.ad_recommend),
                    "",
                    StringCodec.decode(""),
                    AdRecommendCallback()
                )
            }
            R.id.me_frag_item_vip_root_bg -> {
                PaymentSdk.tryOpenPage(StringCodec.decode(""))
            }
            R.id.voice_mime_tab_setting -> {
                SettingActivity.start(activity!!)
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.app_mime_tab_complain_report -> {
                ComplainReportActivity.start(activity!!)
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.app_mime_tab_feed_back -> {
                FeedBackActivity.start(activity!!)
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.app_mime_tab_help -> {
                HelpActivity.start(activity!!)
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.voice_mime_tab_about_us -> {
                AboutUsActivity.start(activity!!)
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.voice_mime_tab_update -> {
                // The event is logged as soon as the check starts, not when its result arrives.
                checkUpdate()
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.app_mime_tab_sex -> {
                change()
                StatAgent.onEvent(StringCodec.decode(""))
            }
            R.id.me_frag_login_view -> {
                // Tapping the logged-in header copies the user id. copy() does nothing while
                // logged out.
                copy()
            }
        }
    }

    // Flips sex: 1 becomes 2, and any other value (2, or an unset 0) becomes 1. It then redraws
    // the sex layouts and the head icon, which depends on sex.
    fun change() {
        // sex is stored as 1 (boy) or 2 (girl)
        val currentSex = UserProfile.getInstance().getSex()
        UserProfile.getInstance().setSex(if (currentSex == 1) 2 else 1)
        refreshSexLayouts()
        updateUserView()
        Toasts.showWarningToast(StringCodec.decode(""))
    }

    @SuppressLint("")
    fun updateUserView() {
        // Assigned exactly once in each branch below, then used by the Glide load.
        val userHeadImg: Int
        val userInfo = getUserInfo()
        if (userInfo == null) { // not login
            // While logged out, the header root routes clicks to LogoutClickListener, which calls
            // showLogin().
            me_frag_login_root.setOnClickListener(LogoutClickListener)
            me_frag_login_view.visibility = View.GONE
            me_frag_not_login_view.visibility = View.VISIBLE
            userHeadImg = R.mipmap.me_page_user_not_login_head
        } else {
            me_frag_login_view.visibility = View.VISIBLE
            me_frag_not_login_view.visibility = View.GONE
            // Cleared when logged in, so a tap on the root no longer triggers the login prompt.
            me_frag_login_root.setOnClickListener(null)
            frag_me_account.text = userInfo.userId
            // VIP label order: VIP feature off, then SDK not ready, then vipType 1, otherwise an
            // expiry date.
            if (!ConfigManager2.isVipOpen()) {
                me_frag_login_view_vip_state.text = StringCodec.decode("")
            } else {
                if (!isSdkReady()) {
                    me_frag_login_view_vip_state.text = StringCodec.decode("")
                } else {
                    val vipInfo = userInfo.vipInfo
                    if (vipInfo.vipType == 1) {
                        me_frag_login_view_vip_state.text = StringCodec.decode("")
                    } else {
                        // End = open time + days in milliseconds. For example, vipValidDays 30
                        // adds 30*24*3600*1000 = 2,592,000,000 to vipOpenTime. The trailing 1000L
                        // makes the last step Long arithmetic.
                        val timestampEnd = vipInfo.vipOpenTime + vipInfo.vipValidDays * 24 * 3600 * 1000L
                        val formatTime = DateFormatUtil.DATE_FORMAT.format(timestampEnd)
                        me_frag_login_view_vip_state.text =
                            StringCodec.decode("") + formatTime + StringCodec.decode("")
                    }
                }
            }
            // Sex 1 gets the boy icon. Any other value, including unset, gets the girl icon.
            if (UserProfile.getInstance().getSex() == 1) {
                userHeadImg = R.mipmap.activity_guide_boy_icon
            } else {
                userHeadImg = R.mipmap.activity_guide_girl_icon
            }
        }
        // 设置头像
        Glide.with(context!!).load(userHeadImg)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(
                me_frag_user_head_iv
            )
    }

    fun copy() {
        // getUserInfo() is force-unwrapped, so it must be non-null whenever PaymentSdk reports a
        // login, or this throws a NullPointerException.
        if (PaymentSdk.isLoggedIn()) {
            // 拷贝到剪切板
            val userInfo = getUserInfo()
            AppUtils.copyText(userInfo!!.userId)
            Toasts.showWarningToast(StringCodec.decode(""))
        }
    }

    fun maybeShowAd() {
        // No ad at all when the config hides ads.
        if (ConfigManager2.isAdHidden()) {
            return
        }
        val now = System.currentTimeMillis()
        // Math.abs measures distance either way. With the initial lastAdLoadTime of 0, the
        // interval equals the current epoch millis, so the first call passes both checks.
        val adInterval = Math.abs(lastAdLoadTime - now)
        LogUtil.logTagged(StringCodec.decode("") + adInterval)
        // For example, a load 8,000 ms ago gives 8000 <= 10000, so it returns.
        if (adInterval <= 10000) {
            return
        }
        val startGap = Math.abs(launchTime - now)
        LogUtil.logTagged(StringCodec.decode("") + startGap)
        // This also tests adInterval, so a load 20,000 ms ago returns here and one 31,000 ms ago
        // continues. startGap is only logged.
        if (adInterval <= 1000 * 30) {
            return
        }
        // The screen width goes through px2dp and then loses 12 on each side. For example, 360
        // gives 336.
        val screenWidth = DisplayUtils.px2dp(getApplicationContext(), DisplayUtils.getScreenWidth(getApplicationContext()))
        val desireWidth = screenWidth - 12 * 2
        // The timestamp is set before the load starts, so the next attempt is throttled even if
        // this load fails.
        lastAdLoadTime = now
        NativeAdLoader.load(getApplicationContext(), desireWidth, 0, StringCodec.decode(""), object : NativeAdCallback {
            override fun onClose(message: String) {
                // Closing the ad hides its whole container.
                me_frag_ad_container.visibility = View.GONE
            }
        })
    }

    fun updateVipView() {
        val vipBg = me_frag_item_vip_root_bg
        // The banner text is refreshed only when the VIP feature is open; otherwise the banner and
        // its margin are just hidden.
        if (ConfigManager2.isVipOpen()) {
            vipBg.visibility = View.VISIBLE
            me_frag_item_vip_margin.visibility = View.VISIBLE
            updateVipBanner()
        } else {
            vipBg.visibility = View.GONE
            me_frag_item_vip_margin.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refreshToggleStates()
    }

    fun refreshToggleStates() {
        // Kotlin synthetics return null when the fragment has no view, so the whole refresh is
        // skipped in that case.
        frag_me_change_keyboard_tb
            ?: return
        val flagOpen = frag_me_change_keyboard_tb
        val permissionGranted = PermissionGuideActivity.isReady(context!!)
        // Shown on only if the permission is ready and the stored flag is set. Losing the
        // permission turns the toggle off on the next refresh without clearing the stored flag.
        flagOpen.setToggleState(permissionGranted && UserProfile.getInstance().isFlagSet())
        val adOpen = frag_me_ad_recommend_tb
        // The ad toggle reads isFlagEnabledByDefault from UserProfile.
        adOpen.setToggleState(UserProfile.getInstance().isFlagEnabledByDefault())
        refreshSexLayouts()
        updateUserView()
        updateScoreTabVisibility()
        updateVipView()
    }

    fun refreshSexLayouts() {
        val currentSex = UserProfile.getInstance().getSex()
        // Sex 1 shows the boy layout. Any other value shows the girl layout.
        if (currentSex == 1) {
            frag_met_sex_change_girl_root.visibility = View.GONE
            frag_met_sex_change_boy_root.visibility = View.VISIBLE
        } else {
            frag_met_sex_change_girl_root.visibility = View.VISIBLE
            frag_met_sex_change_boy_root.visibility = View.GONE
        }
    }

    // Besides the normal refresh, a retry is the only path here that attempts a native ad load.
    override fun onRetry() {
        super.onRetry()
        refreshToggleStates()
        maybeShowAd()
    }

    fun updateVipBanner() {
        // setPause(true) is applied only when the SDK is ready; the not-ready branch only changes
        // the texts.
        if (!isSdkReady()) {
            me_frag_item_vip_root_tv.text = StringCodec.decode("")
            me_frag_item_vip_root_btn.text = StringCodec.decode("")
        } else {
            me_frag_item_vip_root_btn.text = StringCodec.decode("")
            me_frag_item_vip_root_tv.text = StringCodec.decode("")
            me_frag_item_vip_root_btn.setPause(true)
        }
    }

    override fun onVisible() {
        // Becoming visible redraws the same state as onResume.
        super.onVisible()
        refreshToggleStates()
    }

}

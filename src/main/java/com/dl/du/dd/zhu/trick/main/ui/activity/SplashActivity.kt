/*
 * Acts as the launch screen. It quits when it is not the task root, waits for privacy consent,
 * then either shows a splash ad after a delay or moves straight on, and finally routes to tab 1 of
 * MainActivity or to GuideActivity. Control runs onCreate → initData → loadWithDelay → (delayed)
 * showSplashAd → navigateNext, and navigateNext is also reached from both ad callbacks and from a
 * 7-second fallback timer. The hasNavigated flag lets navigateNext do its work only once.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.core.util.AdListener
import app.core.util.ApiClient
import app.core.util.AppContextHolder3
import app.core.util.AppState
import app.core.util.AuthManager
import app.core.util.ConfigManager2
import app.core.util.CounterStore3
import app.core.util.CountDownTimerCompat
import app.core.util.CodedException
import app.core.util.LogUtil
import app.core.util.OpenKeyboardDialog
import app.core.util.PreferenceStore2
import app.core.util.PrivacyRemindDialog
import app.core.util.ResultCallback3
import app.core.util.RetryHelper
import app.core.util.SessionManager
import app.core.util.StatusBarHelper
import app.core.util.StringLookup
import app.core.util.TaskScheduler
import app.core.util.ActivityTracker2
import app.core.util.openPayGuide
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService

class SplashActivity : AppCompatActivity() {

    companion object {
        /**
         * Static flag set outside this class; navigateNext reads it to choose the pay-guide delay
         * and then resets it to false.
         */
        @JvmField
        var skipSplashDelay: Boolean = false
    }


    /**
     * Ad finish, ad failure and the fallback timer can all call navigateNext, so this flag keeps
     * the next screen from starting twice.
     */
    private var hasNavigated = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Held as one instance so onDestroy can remove exactly the callback that loadWithDelay posted.
     */
    private val showSplashAdRunnable = Runnable { this.showSplashAd() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A launch that lands on top of an existing task closes at once instead of running the
        // splash flow again.
        if (!isTaskRoot) {
            finish()
            return
        }
        StatusBarHelper.setStatusBar(this, false, R.color.app_base_bg_style_color)
        ConfigManager2.refreshConfig(true)
        if (AppContextHolder3.privacyAgreed) { // 隐私
            initData()
            return
        }
        PrivacyRemindDialog.show2(this, object : PrivacyRemindDialog.ActionListener {
            override fun onSure() {
                finish()
            }

            // Agreement is recorded through initAfterAgree before initData, which preloads ads and
            // makes network calls.
            override fun onCancel() {
                AppContextHolder3.getInstance().initAfterAgree()
                initData()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending ad runnable, so leaving within the 2-second delay does not start an ad
        // on a destroyed activity.
        AppContextHolder3.getInstance().handler.removeCallbacks(showSplashAdRunnable)
    }

    private fun initData() {
        AppContextHolder3.getInstance().preloadAds()
        loadWithDelay(2000)
        ApiClient.fetchSearchConfig(object : ResultCallback3<SearchConfigBean?>() { // 搜索配置
            override fun onSuccess(searchConfigBean: SearchConfigBean?) {
                LogUtil.logTagged(StringLookup.decode(""))
                if (searchConfigBean != null) {
                    // Only a non-null result replaces the shared searchConfig; onError does
                    // nothing, so the previous value stays.
                    AiReplyKeyBoardService.searchConfig = searchConfigBean
                }
            }

            override fun onError(codedException: CodedException) {
            }
        }, StringLookup.decode(""))
    }


    private fun loadWithDelay(delayMillis: Long) {
        // When ads are hidden, no progress bar or ad is shown and navigation happens immediately.
        if (!ConfigManager2.isAdHidden()) {
            ActivityTracker2.track(this)
            PreferenceStore2.putBoolean(StringLookup.decode(""), false)
            val progressBar: ProgressBar = findViewById<ProgressBar>(R.id.act_main_pb)
            progressBar.visibility = View.VISIBLE
            // Task id 100002 advances the progress bar by one on each skipTo call; navigateNext
            // cancels it by the same id.
            TaskScheduler.getInstance().schedule(object :
                CountDownTimerCompat(100002, 10000L, 80) {
                private var count = 0

                override fun process() {
                }

                override fun skipTo(milliseconds: Long) {
                    count++
                    val pb = findViewById<ProgressBar?>(R.id.act_main_pb)
                    pb?.setProgress(count)
                }
            })
            AppContextHolder3.getInstance().handler.postDelayed(showSplashAdRunnable, delayMillis)
        } else {
            navigateNext();
        }
        // These two calls run on both branches, even after navigateNext may already have called
        // finish.
        AuthManager.check(this, StringLookup.decode(""))
        SessionManager.start(this, StringLookup.decode(""))
    }

    private fun showSplashAd() {
        // Fallback: if neither ad callback fires within 7000 ms, onFinish navigates anyway.
        countDownTimer = object : CountDownTimer(7000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                navigateNext()
            }
        }.start()
        // Defaults to true when the key is absent; a true value is reset to false after being read
        // and also picks the placement name passed to loadWithRetry.
        var isAfterLogin: Boolean? =
            PreferenceStore2.getBoolean(StringLookup.decode(""), true)
        if (isAfterLogin == true) {
            PreferenceStore2.putBoolean(StringLookup.decode(""), false);
        }
        LogUtil.logTagged(StringLookup.decode(""))
        RetryHelper().loadWithRetry(
            this,
            if (isAfterLogin == true) StringLookup.decode("") else StringLookup.decode(""),
            "",
            findViewById<RelativeLayout>(R.id.splash_ad_container),
            object : AdListener {
                override fun onAdFinished() {
                    LogUtil.logTagged(StringLookup.decode(""))
                    navigateNext()
                }

                override fun onAdFailed(error: String?) {
                    LogUtil.logTagged(StringLookup.decode("") + error)
                    // 广告失败时取消倒计时
                    if (countDownTimer != null) {
                        countDownTimer?.cancel()
                        countDownTimer = null
                    }
                    // 直接跳转下一个界面
                    navigateNext()
                }
            })
    }


    private fun navigateNext() {

        if (hasNavigated) return
        hasNavigated = true

        TaskScheduler.getInstance().cancel(100002)


        // Either the stored flag or a channel-name match opens MainActivity on tab 1; otherwise
        // the flag is set to true and GuideActivity is shown.
        if (PreferenceStore2.getBoolean(StringLookup.decode(""), false)
            || TextUtils.equals(StringLookup.decode(""), AppContextHolder3.getInstance().channelName)) {
            MainActivity.startWithTab(this@SplashActivity, 1)
            // The count is read before the delayed post, so openPayGuide receives the value from
            // navigation time.
            val count = CounterStore3.getCount(StringLookup.decode(""))
            // The delay is 1500 ms when skipSplashDelay is set, or when the keyboard reminder is
            // due and the page type is 1; otherwise it is 0. For example, a due reminder with page
            // type 2 gives 0 ms. Audit channels skip both the report and the pay guide.
            AppContextHolder3.getInstance().handler.postDelayed(Runnable {
                if (!ConfigManager2.isShenHeChannel()) {
                    AppState.getInstance().report(StringLookup.decode(""))
                    openPayGuide(
                        count,
                        StringLookup.decode("")
                    )
                }
            }, if (skipSplashDelay || (OpenKeyboardDialog.isReminderDue() && ConfigManager2.getOpenPermissionPageType() == 1)) 1500L else 0L)

        } else {
            PreferenceStore2.putBoolean(StringLookup.decode(""), true)
            GuideActivity.start(this@SplashActivity)
        }
        // Cleared here so a request for a delay applies to a single navigation only.
        skipSplashDelay = false
        finish()
    }
}

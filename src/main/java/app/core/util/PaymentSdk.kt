/*
 * Wraps a payment and account SDK behind a companion object. init builds a PaymentConfig from
 * decoded constants and the current channel, then passes it to an init overload along with profile
 * and analytics callbacks. In the main process it also registers a broadcast receiver. Later calls
 * check for a logged-in user before opening pages, and forward listeners, the channel and the
 * debug flag. A stored flag that is unset, or a matching broadcast, leads to auth and session
 * state being cleared.
 */
package app.core.util

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.dl.dd.zhu.lib.R
import com.dl.dd.zhu.trick.common.ui.act.WebViewActivity
import com.sdk.globals.payment.bean.PaymentConfig

class PaymentSdk {

    companion object helper {

        /**
         * A null result from getUserInfo counts as logged out; it then reports an event, shows a
         * warning toast and opens login before returning false, so callers only need to check the
         * Boolean.
         */
        fun checkLogin(): Boolean {
            if (getUserInfo() == null) {
                AppState.getInstance().report(StringDecoder.decode(""))
                ToastHelper.showWarningToast(StringDecoder.decode(""))
                showLogin()
                return false
            }
            return true
        }

        fun openWebPage(
            activity: Activity,
            path: String
        ) {
            // The path is concatenated with a decoded prefix, with no separator added.
            openUrl(activity, StringDecoder.decode("") + path)
        }

        fun isLoggedIn(): Boolean {
            return getUserInfo() != null
        }

        fun saveUserId(userId: String) {
            setChannel(userId)
        }

        /**
         * Only when the Boolean stored under the decoded key is false, which is also the default
         * when it is absent, does this log and clear AuthManager and SessionManager; any exception
         * from these steps is swallowed, so callers never see a failure.
         */
        fun initializeOnce() {
            try {
                if (!PreferenceStore2.getBoolean(StringDecoder.decode(""), false)) {
                    PreferenceStore2.putBoolean(StringDecoder.decode(""), false)
                    LogUtil.logTagged(StringDecoder.decode(""))
                    AuthManager.clear()
                    SessionManager.reset()
                }
            } catch (ignore: Exception) {
            }
        }

        fun addListener(
            key: String,
            callback: ReplyCallback
        ) {
            bindCallback(key, callback)
        }

        /**
         * The intent's contents are not read, so every delivered broadcast leads to the same reset
         * check.
         */
        private fun onIntentReceived(intent: Intent) {
            initializeOnce()
        }

        /**
         * Pairs with registerReceiver2, which registers on the same context.
         */
        fun unregisterReceiver2(receiver: BroadcastReceiver) {
            AppContextHolder3.get().context().unregisterReceiver(receiver)
        }

        fun needsRelogin(): Boolean {
            // True when the VIP switch is off or isSdkReady returns true; for example, VIP on with
            // the SDK not ready gives false.
            return !ConfigManager2.isVipOpen() || isSdkReady()
        }

        fun tryOpenPage(path: String) : Boolean {
            // Login is checked first, so a logged-out user gets no sync, report or navigation.
            if (!checkLogin()) return false
            syncUserInfo()
            // The reported event name is a decoded prefix followed by the path.
            AppState.getInstance().report(StringDecoder.decode("") + path)
            openPayPage(path)
            return true
        }

        fun registerReceiver2(receiver: BroadcastReceiver) {
            val filter = IntentFilter()
            // Only one decoded action is added to the filter, so the receiver gets just that
            // broadcast.
            filter.addAction(StringDecoder.decode(""))
            AppContextHolder3.get().context().registerReceiver(receiver, filter)
        }

        fun setLogEnabled(enabled: Boolean) {
            setDebugMode(enabled)
        }

        fun init(
            application: Application
        ) {
            // The server config comes from BackendSettings, while the host passed to the builder
            // is a separate decoded value.
            val host: String = BackendSettings.resolve(StringDecoder.decode(""))
            // The back arrow is hidden only when the channel matches one decoded name; the event
            // listener turns SDK index changes into web pages.
            val builder = PaymentConfig.Builder()
                .setHost(StringDecoder.decode(""))
                .setServerConfig(host)
                .setAppId(StringDecoder.decode(""))
                .setWxAppId(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ""
                )
                .setShowArrowBackImg(
                    !TextUtils.equals(StringDecoder.decode(""), AppContextHolder3.get().channel)
                )
                .setCosHost(StringDecoder.decode(""))
                .setCosBucketName(StringDecoder.decode(""))
                .setCosRegion(StringDecoder.decode(""))
                .setChannel(AppContextHolder3.get().channel)
                .setRegisterSaveAccount(false)
                .setGuidePageResource(R.raw.app_pay_guide_video, R.raw.app_pay_guide_voice)
                .setEventListener(object : OnIndexChangeListener {
                    override fun onIndexChanged(index: Int) {
                        // Indices 1 to 3 each open a WebViewActivity with their own decoded pair
                        // of arguments, and any other index does nothing.
                        when (index) {
                            1 -> WebViewActivity.start(
                                application,
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )

                            2 -> WebViewActivity.start(
                                application,
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )

                            3 -> WebViewActivity.start(
                                application,
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        }
                    }
                })
            // The same channel match picks the login mode: that channel gets third-party login and
            // a right-side account login entry, with account login, registration and quick login
            // off, while every other channel uses quick login without third-party login.
            if (TextUtils.equals(StringDecoder.decode(""), AppContextHolder3.get().channel)) {
                builder.setUseThirdLogin(true)
                    .setOpenAccountLogin(false)
                    .setOpenAccountLoginRightEnter(true)
                    .setOpenAccountRegister(false)
                    .isQuickLogin(false)
            } else {
                builder.setUseThirdLogin(false)
                    .isQuickLogin(true)
            }
            val config: PaymentConfig = builder.build()
            // These getters are evaluated on each access, so they reflect the current UserProfile
            // and ConfigManager2 state rather than values captured during init.
            init(application, config, object: LabeledItem() {
                override val title: String
                    get() {
                        return UserProfile.getInstance().getCachedString()
                    }

                override val isEnabled: Boolean
                    get() {
                        return ConfigManager2.isShenHeChannel()
                    }

                override val subtitle: String
                    get() {
                        // A sex value of 1 picks the first decoded subtitle, and any other value
                        // picks the second.
                        return if (UserProfile.getInstance().getSex() == 1) StringDecoder.decode("") else StringDecoder.decode(
                            ""
                        )
                    }
            }, object: StringPairCallback {
                override fun onResult(
                    first: String,
                    second: String
                ) {
                    // Event name pairs from the SDK are forwarded unchanged to AnalyticsTracker.
                    AnalyticsTracker.recordEvent(first, second)
                }
            })
            // Registration happens only in the main process, so broadcasts do not trigger the
            // reset check in other processes.
            if (AppUtils.isMainProcess(application)) {
                val filter = IntentFilter()
                filter.addAction(StringDecoder.decode(""))
                AppContextHolder3.get().context().registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(
                        context: Context?,
                        intent: Intent?
                    ) {
                        // A null intent is ignored.
                        if (intent != null) {
                            onIntentReceived(intent)
                        }
                    }
                }, filter)
            }
        }
    }
}

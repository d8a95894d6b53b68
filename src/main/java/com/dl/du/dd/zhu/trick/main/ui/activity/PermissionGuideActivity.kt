/*
 * Guides the user through three steps tracked by currentStep: 1 enables the input method, 2 grants
 * the overlay permission, and 3 shows a finished panel with copyable texts and a reply-style grid.
 * Each request method advances at once when the permission is already granted. Otherwise it sets
 * an awaiting flag and opens system settings, and onRestart re-checks both permissions on return.
 * Each step's looping video is set up when that step appears, resumed in onResume according to
 * currentStep, paused in onPause and released in onDestroy. The companion launches the screen,
 * tests readiness and holds step-3 texts taken from config.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.MainPageConfig
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean
import com.dl.du.dd.zhu.trick.main.ui.view.CustomerVideoView
import app.core.util.AnalyticsTracker
import app.core.util.ApiClient
import app.core.util.AppContextHolder3
import app.core.util.AppState
import app.core.util.BaseMvpActivity
import app.core.util.ErrorInfo
import app.core.util.FloatWindowManager
import app.core.util.ConfigManager2
import app.core.util.InputMethodHelper
import app.core.util.JsonCallback
import app.core.util.LaunchCounter
import app.core.util.NetworkChecker
import app.core.util.Logger
import app.core.util.NullableBoxHolder
import app.core.util.PaymentSdk
import app.core.util.QuestionObserver
import app.core.util.ReplyStyleAdapter
import app.core.util.ResumeTracker
import app.core.util.RetainDialog
import app.core.util.SessionManager
import app.core.util.StringDecoder
import app.core.util.UserProfile

/**
 * @title       权限引导页面
 * @desc        权限引导页面，引导用户开启输入法权限和悬浮窗权限
 */
class PermissionGuideActivity :
    BaseMvpActivity<NullableBoxHolder>(), QuestionObserver, View.OnClickListener {
    /**
     * @desc 是否正在等待权限返回
     */
    var awaitingInputPermission: Boolean = false

    /**
     * @desc 是否已显示过返回挽留弹窗
     */
    var backPromptShown: Boolean = false

    /**
     * @desc 是否正在等待悬浮窗权限
     */
    var awaitingFloatPermission: Boolean = false

    /**
     * @desc 当前步骤，1：开启键盘，2：开启悬浮窗，3：开启成功
     */
    var currentStep: Int = 1

    /**
     * Only the step-1 video is prepared here. The step-2 video view gets its URI only when
     * showFloatStep runs.
     */
    override fun initData() {
        super.initData()

        this.setupVideoView(findViewById(R.id.act_permission_step1_videoview), R.raw.video_permission_all)
        // 启动播放
        findViewById<CustomerVideoView>(R.id.act_permission_step1_videoview).start()
    }

    /**
     * 重新检测输入法权限
     */
    fun recheckInputPermission() {
        // onRestart calls both rechecks on every return, so this guard keeps the input-method
        // check from pulling the screen from step 3 back to step 2.
        if (currentStep != 1) return

        // Both conditions must hold. Returning with the input method already enabled advances only
        // if the user first left through requestInputPermission, which sets the flag.
        if (awaitingInputPermission && InputMethodHelper.isInputMethodEnabled(this)) {
            showFloatStep()
        }
    }

    /**
     * 请求输入法权限
     */
    fun requestInputPermission() {
        if (InputMethodHelper.isInputMethodEnabled(this)) {
            showFloatStep()
        } else {
            // The flag is set before leaving for settings so that recheckInputPermission, called
            // from onRestart, can advance on return. The shown code never clears it.
            awaitingInputPermission = true
            InputMethodHelper.openInputMethodSettings(this)
        }
    }

    /**
     * @param videoView
     * 初始化视频播放器
     */
    private fun setupVideo(videoView: VideoView, videoRes: Int) {
        // The URI is the decoded prefix, then the package name, then "/", then the raw resource's
        // integer id.
        videoView.setVideoURI(Uri.parse(
            StringDecoder.decode("") + packageName + "/" + videoRes
        ))
        // The first completion restarts the clip and turns on looping. After that the player
        // repeats on its own.
        videoView.setOnCompletionListener { mp ->
            mp.start()
            mp.isLooping = true // 设置循环播放
        }
    }

    /**
     * @param searchConfig 话术风格配置
     * 显示话术风格列表
     */
    private fun showReplyStyles(searchConfig: SearchConfigBean) {
        // Picking an item writes its name straight into the UserProfile singleton, with no confirm
        // step.
        val adapter = ReplyStyleAdapter(this, 30, searchConfig.replyStyleList).apply {

            this.setOnItemSelectedListener(object : ReplyStyleAdapter.OnItemSelectedListener {
                override fun onSelected(detail: ReplyStyleDetailBean) {
                    UserProfile.getInstance().style = detail.name
                }
            })
        }
        // Preselects the stored style so the grid opens showing the user's current choice.
        adapter.selectItemByName(UserProfile.getInstance().style)
        findViewById<RecyclerView>(R.id.act_permission_style_tf).apply {
            // Three columns, so the list fills rows of three.
            this.layoutManager = GridLayoutManager(this@PermissionGuideActivity, 3)
            this.adapter = adapter
        }
    }

    /**
     * @param videoView
     * 暂停视频播放
     */
    fun pauseVideo(videoView: VideoView) {
        videoView.pause()
    }

    /**
     * 显示悬浮窗步骤
     */
    fun showFloatStep() {
        // Exactly one of the three step panels is visible at a time. Here only step 2 is.
        findViewById<RelativeLayout>(R.id.act_permission_step1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.act_permission_step2).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.act_permission_step3).visibility = View.GONE

        // Set before the video switch so that a later onResume plays the step-2 video and not the
        // step-1 one.
        currentStep = 2

        pauseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step1_videoview))

        this.setupVideoView(findViewById(R.id.act_permission_step2_videoview), R.raw.video_permission_float)
        findViewById<CustomerVideoView>(R.id.act_permission_step2_videoview).start()
    }

    /**
     * @param videoView
     * 释放视频资源
     */
    fun releaseVideo(videoView: VideoView) {
        // Pauses first, then stopPlayback frees the player. The view needs setVideoURI again
        // before it can play.
        videoView.pause()
        videoView.stopPlayback()
    }

    /**
     * 处理返回按钮事件
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (v?.id) {
            R.id.act_permission_step1_open_keyboard -> {
                onOpenKeyboard()
            }
            R.id.act_permission_step2_open_float -> {
                onOpenFloat()
            }
            R.id.view_common_title_bar_iv -> {
                handleBack()
            }
            R.id.act_permission_step3_open_wx -> {
                // Without a login the click is dropped before any report or event is sent, and the
                // screen stays open.
                if (!PaymentSdk.checkLogin()) {
                    return
                }
                AppState.getInstance().report(StringDecoder.decode(""))
                NetworkChecker.launchAppOrToast(this, StringDecoder.decode(""), StringDecoder.decode(""))
                AnalyticsTracker.onEvent(StringDecoder.decode(""))
                // The guide closes after trying to launch the other app. A toast is shown instead
                // if the launch fails.
                finish()
            }
            R.id.act_permission_step3_content1_copy -> {
                // The text is trimmed once, so the report, the clipboard and the analytics event
                // all get the same string.
                val text = findViewById<TextView>(R.id.act_permission_step3_content1).text.toString()
                    .trim()
                AppState.getInstance().report(StringDecoder.decode("") + text)
                NetworkChecker.copyTextAndNotify(text)
                AnalyticsTracker.recordEvent(StringDecoder.decode(""), text)
            }
            R.id.act_permission_step3_content2_copy -> {
                val text = findViewById<TextView>(R.id.act_permission_step3_content2).text.toString()
                    .trim()
                AppState.getInstance().report(StringDecoder.decode("") + text)
                NetworkChecker.copyTextAndNotify(text)
                AnalyticsTracker.recordEvent(StringDecoder.decode(""), text)
            }
            R.id.act_permission_step3_content3_copy -> {
                val text = findViewById<TextView>(R.id.act_permission_step3_content3).text.toString()
                    .trim()
                AppState.getInstance().report(StringDecoder.decode("") + text)
                NetworkChecker.copyTextAndNotify(text)
                AnalyticsTracker.recordEvent(StringDecoder.decode(""), text)
            }
        }
    }

    /**
     * Both videos are released, whichever step was reached. The step-2 view may never have been
     * given a URI.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step1_videoview))
        releaseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step2_videoview))
    }

    override fun onPause() {
        super.onPause()
        // Both are paused whatever the step, since at most one is playing and pause on an idle
        // view does nothing visible.
        pauseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step1_videoview))
        pauseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step2_videoview))
    }

    override fun onRestart() {
        super.onRestart()
        // The input check runs first. If it advances to step 2, the float check then sees
        // currentStep 2, but it acts only if awaitingFloatPermission was already set.
        recheckInputPermission()
        recheckFloatPermission()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onRestart, so a step that the rechecks just advanced has its video
        // played here. Step 3 plays none.
        when (currentStep) {
            1 -> {
                this.playVideo(findViewById<CustomerVideoView>(R.id.act_permission_step1_videoview))
            }
            2 -> {
                this.playVideo(findViewById<CustomerVideoView>(R.id.act_permission_step2_videoview))
            }
        }
    }

    fun requestFloatPermission() {
        // Works like requestInputPermission: grant present means go to step 3 now, otherwise set
        // the flag and ask for overlay permission.
        if (FloatWindowManager.getInstance().canDrawOverlay(this)) {
            showStep3()
        } else {
            awaitingFloatPermission = true
            FloatWindowManager.getInstance().ensureOverlayPermission(this)
        }
    }

    /**
     * 重新检测悬浮窗权限
     */
    fun recheckFloatPermission() {
        // Gated to step 2 so a return from settings at step 1 or 3 cannot jump to step 3.
        if (currentStep != 2) return

        if (awaitingFloatPermission && FloatWindowManager.getInstance().canDrawOverlay(this)) {
            showStep3()
        }
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()

        findViewById<TextView>(R.id.view_common_title_bar_tv).apply {
            this.setText("")
        }
        // A loading indicator is shown until the search config call ends. Both callbacks hide it.
        showMessage("", false)

        ApiClient.loadSearchConfig(object : JsonCallback<SearchConfigBean>() {
            override fun onSuccess(data: SearchConfigBean?) {
                hideLoading()
                // Skips view work once the activity is finishing, and ignores a null payload. The
                // style grid then stays empty.
                if (isFinishing() || data == null) return

                showReplyStyles(data)
            }

            override fun onError(e: ErrorInfo?) {
                hideLoading()
            }
        })

        // Applied only when exactly three texts are cached; with any other count the layout's own
        // texts remain. stepTexts is static, so updateStepTexts must run before this screen is
        // created to take effect.
        if (stepTexts != null && stepTexts!!.isNotEmpty() && stepTexts!!.size == 3) {
            findViewById<TextView>(R.id.act_permission_step3_content1).apply {
                text = stepTexts!![0]
            }
            findViewById<TextView>(R.id.act_permission_step3_content2).apply {
                text = stepTexts!![1]
            }
            findViewById<TextView>(R.id.act_permission_step3_content3).apply {
                text = stepTexts!![2]
            }
        }

        AnalyticsTracker.onEvent(StringDecoder.decode(""))
    }

    /**
     * @param videoView
     * 未在播放时开始播放
     */
    fun playVideo(videoView: VideoView) {
        // Prevents a resume from restarting a clip that is still playing.
        if (!videoView.isPlaying) {
            videoView.start()
        }
    }

    /**
     * 返回处理：权限未全部开启时先弹一次挽留弹窗，否则回到首页
     */
    fun handleBack() {
        hideKeyboard()
        // The retain dialog appears at most once per activity instance, only while a permission is
        // missing and the config switch allows it. For example, a second back press with the
        // keyboard still off skips the dialog and exits.
        if (!isReady(this) && ConfigManager2.isKeyboardPermissionDenyDialog() && !backPromptShown) {
            // Set before showing so that a back press while the dialog is open cannot show it
            // again.
            backPromptShown = true
            // Both videos are paused while the dialog covers the screen. onResume does not run for
            // a dialog, so they stay paused until a step change or a pause/resume cycle.
            pauseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step1_videoview))
            pauseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step2_videoview))
            RetainDialog.with(this).show(object : RetainDialog.Callback {
                override fun onContinue() {
                    // Continue retries the request for the current step. At step 3 it does
                    // nothing.
                    if (this@PermissionGuideActivity.currentStep == 1) {
                        this@PermissionGuideActivity.onOpenKeyboard()
                    } else if (this@PermissionGuideActivity.currentStep == 2) {
                        this@PermissionGuideActivity.onOpenFloat()
                    }
                }

                override fun onExit() {
                    // MainActivity is started only when isRunning reports false, so leaving the
                    // guide does not stack a second main screen.
                    if (!MainActivity.isRunning()) {
                        MainActivity.start(this@PermissionGuideActivity, 0)
                    }
                    this@PermissionGuideActivity.finish()
                }
            })
            return
        }
        // Same exit path as the dialog's onExit, used when the dialog is not shown.
        if (!MainActivity.isRunning()) {
            MainActivity.start(this, 0)
        }
        finish()
    }

    override fun initListeners() {
        super.initListeners()

        // Every clickable view routes to the single onClick dispatcher.
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.act_permission_step1_open_keyboard).setOnClickListener(this)
        findViewById<TextView>(R.id.act_permission_step2_open_float).setOnClickListener(this)

        findViewById<ConstraintLayout>(R.id.act_permission_step3_open_wx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_permission_step3_content1_copy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_permission_step3_content2_copy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_permission_step3_content3_copy).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_guide
    }

    /**
     * Same setup as setupVideo, plus a tap handler that calls setupVideo to reload the same
     * resource into this view.
     */
    fun setupVideoView(videoView: VideoView, videoRes: Int) {
        videoView.setVideoURI(Uri.parse(
            StringDecoder.decode("") + packageName + "/" + videoRes
        ))
        videoView.setOnCompletionListener { mp ->
            mp.start()
            mp.isLooping = true // 设置循环播放
        }
        // Tapping reloads the URI and completion listener. It does not call start itself.
        videoView.setOnClickListener {
            this@PermissionGuideActivity.setupVideo(
                videoView, videoRes
            )
        }
    }

    override fun createPresenter(): NullableBoxHolder {
        return NullableBoxHolder(this)
    }

    /**
     * 显示步骤3
     */
    fun showStep3() {
        // Final panel: both earlier panels are hidden.
        findViewById<RelativeLayout>(R.id.act_permission_step1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.act_permission_step2).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.act_permission_step3).visibility = View.VISIBLE

        currentStep = 3

        // Only the step-2 video is paused, since step 1's was already paused by showFloatStep.
        pauseVideo(findViewById<CustomerVideoView>(R.id.act_permission_step2_videoview))

        // The overlay is shown and a saved flag is set to true once both permissions are in place.
        FloatWindowManager.getInstance().showFloatWindow(this)
        UserProfile.getInstance().saveFlag(true)

        // Focuses the input field and opens the keyboard so the user can try the newly enabled
        // input method.
        findViewById<EditText>(R.id.activity_permission_input_et).requestFocus()
        InputMethodHelper.showKeyboard(
            findViewById<EditText>(R.id.activity_permission_input_et),
            this
        )

        LaunchCounter.setFirstLaunchFlag()
        // 延迟 1 秒执行
        AppContextHolder3.getInstance().mainHandler.postDelayed({
            InputMethodHelper.showInputPicker(this)
        }, 1000)

        AnalyticsTracker.onEvent(StringDecoder.decode(""))
        SessionManager.reset()
        ResumeTracker.track()
    }

    /**
     * 点击开启悬浮窗
     */
    private fun onOpenFloat() {
        // Reports the click, then requests the permission, then logs the event. The request may
        // leave for settings before the event is logged.
        AppState.getInstance().report(StringDecoder.decode(""))
        requestFloatPermission()
        AnalyticsTracker.onEvent(StringDecoder.decode(""))
    }

    /**
     * 点击开启键盘
     */
    private fun onOpenKeyboard() {
        // Same order as onOpenFloat, but for the input-method permission.
        AppState.getInstance().report(StringDecoder.decode(""))
        requestInputPermission()
        AnalyticsTracker.onEvent(StringDecoder.decode(""))
    }

    companion object {
        /**
         * @desc 步骤文本
         */
        private var stepTexts: ArrayList<String>? = null

        init {
            StringDecoder.decode("")
        }

        fun consumeExtra(text: String) {
        }

        /**
         * @param context 上下文
         * @return 是否启动引导页
         */
        fun start(context: Context): Boolean {
            // Returns false without starting anything when the login check fails, so callers can
            // tell whether the guide opened.
            if (!PaymentSdk.checkLogin()) return false
            val intent = Intent(context, PermissionGuideActivity::class.java).apply {
                // 从非 Activity 上下文发起时需要 NEW_TASK
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
            return true
        }

        /**
         * @param context 上下文
         * @param experienceText 体验文本
         * @return 是否启动引导页
         */
        fun launchWithText(context: Context, experienceText: String): Boolean {
            // Unlike start, no login check is made, and it always returns true.
            Logger.logTagged(StringDecoder.decode("") + experienceText)
            consumeExtra(experienceText)
            val intent = Intent(context, PermissionGuideActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
            return true
        }

        /**
         * @param context 上下文
         * @return 输入法与悬浮窗权限是否都已开启
         */
        fun isReady(context: Context): Boolean {
            // The input method is checked first. When both permissions are missing, only the first
            // failure is logged.
            if (!InputMethodHelper.isInputMethodEnabled(context)) {
                Logger.logTagged(StringDecoder.decode(""))
                return false
            }
            if (!FloatWindowManager.getInstance().canDrawOverlay(context)) {
                Logger.logTagged(StringDecoder.decode(""))
                return false
            }
            return true
        }

        /**
         * @param mainPageConfig 主页面配置
         * 更新步骤文本
         */
        fun updateStepTexts(mainPageConfig: MainPageConfig?) {
            // A null config or an empty list keeps the previous cached texts. The current value is
            // logged either way.
            if (mainPageConfig?.permissionExperienceList != null &&
                mainPageConfig.permissionExperienceList.isNotEmpty()) {
                stepTexts = mainPageConfig.permissionExperienceList
            }
            Logger.logTagged(StringDecoder.decode("") + stepTexts)
        }
    }
}

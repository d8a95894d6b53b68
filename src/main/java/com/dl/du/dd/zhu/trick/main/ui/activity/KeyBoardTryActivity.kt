/*
 * Runs a scripted tryout of a reply keyboard: a chat list seeded by the presenter, a paged grid of
 * reply styles, and a floating finger pointer that walks the user through tapping an answer,
 * copying it and picking a style. After the presenter is created it is asked for the talk and
 * search configs, whose results come back through onKeyboardDetailLoaded and onSearchConfigLoaded
 * to build the chat adapter and the style banner. Three counters, talkIndex, answerStep and
 * tryCount, are each compared with totalSteps to decide whether the guide still advances. One
 * pointer view is added to and removed from the window decor, and fingerTipsAdded records whether
 * it is attached. The screen is left only through dialogs that open another screen and finish,
 * since back presses are swallowed.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardTryConfig
import com.dl.du.dd.zhu.trick.main.bean.PeopleQuestionListBean
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean
import com.dl.du.dd.zhu.trick.main.bean.StyleBoardListBean
import com.dl.du.dd.zhu.trick.main.ui.view.FingerTipsView
import com.sdk.globals.payment.ui.StrokeTextView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import app.core.util.AppConfig
import app.core.util.AppUtils
import app.core.util.AudioPlayer
import app.core.util.BaseMvpActivity
import app.core.util.DensityUtil
import app.core.util.KeyboardTalkPresenter
import app.core.util.KeyboardTryAdapter
import app.core.util.KeyboardTryDialog
import app.core.util.LogUtil
import app.core.util.OpenKeyboardDialog
import app.core.util.PageChangeListener
import app.core.util.SearchListener
import app.core.util.StringDecoder
import app.core.util.StyleBoardAdapter
import java.util.ArrayList
import java.util.HashMap

class KeyBoardTryActivity : BaseMvpActivity<KeyboardTalkPresenter>(), SearchListener, View.OnClickListener {
    /**
     * Number of delayed highlight runs so far; it picks the adapter position talkIndex * 2 of the
     * row whose answer gets the pointer.
     */
    private var talkIndex = 0

    private lateinit var fingerTipsView: FingerTipsView
    private var chatAdapter: KeyboardTryAdapter? = null

    /**
     * Accepted copy clicks; a click is accepted while tryCount <= totalSteps, so with totalSteps 3
     * up to four copy clicks move the pointer.
     */
    private var tryCount = 0

    /**
     * Question taps so far; the pointer jumps to the copy label while answerStep <= totalSteps.
     */
    private var answerStep = 0

    /**
     * Stays 1 until onKeyboardDetailLoaded sets it from the loaded content, so earlier gates
     * compare against 1.
     */
    private var totalSteps = 1

    /**
     * Used only by showToast, so clearing all its messages there cancels nothing but pending toast
     * hides.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the answer string from the latest question tap.
     */
    private var currentAnswer: String? = null
    /**
     * True while fingerTipsView is attached to the decor view; showFingerTipsAt refuses to add it
     * again until hideFingerTips resets it.
     */
    private var fingerTipsAdded = false
    /**
     * The range check runs when the task is posted, not when it fires one second later, so two
     * quick calls can both pass it.
     */
    private fun highlightNextAnswer() {
        if (talkIndex <= totalSteps) {
            AppConfig.getInstance().handler.postDelayed({
                val rcv = findCachedView(R.id.act_people_say_rlv) as RecyclerView
                val linearLayoutManager = rcv.layoutManager as LinearLayoutManager
                val firstPos = linearLayoutManager.findFirstVisibleItemPosition()
                // Rows are read as question and answer pairs, so talkIndex 0 gives position 0, 1
                // gives 2 and 3 gives 6.
                val currentPos = if (talkIndex == 0) 0 else talkIndex * 2
                val rcv1 = findCachedView(R.id.act_people_say_rlv) as RecyclerView
                val ly = rcv1.layoutManager as LinearLayoutManager
                // Returns null when that row is not laid out, so the pointer is skipped for this
                // step while talkIndex still advances.
                val view = ly.findViewByPosition(currentPos)
                LogUtil.logTagged(StringDecoder.decode("") + firstPos)
                LogUtil.logTagged(StringDecoder.decode("") + currentPos)
                LogUtil.logTagged(StringDecoder.decode("") + view)
                if (view != null) {
                    val textView = view.findViewById<TextView>(R.id.item_keyboard_try_question_answer)
                    if (textView != null) {
                        // yOffset 20 lowers the pointer a little below the text top, and xOffset
                        // -30 shifts it left of the text's center.
                        showFingerTipsAt(textView, 20, -30)
                    }
                    LogUtil.logTagged(StringDecoder.decode("") + textView)
                }
                // Advances even when no row or text view was found, so each run consumes one step.
                talkIndex++
            }, 1000)
        }
    }

    override fun initData() {
        super.initData()
        // Must run before any show or hide call, since both touch the lateinit pointer view.
        fingerTipsView = FingerTipsView(this)
    }

    /**
     * Appends the typed text as a message, then 1.5 s later appends the presenter's current
     * answer, scrolls, plays the message sound and schedules the next highlight; meanwhile the
     * copy label is reset and its icon shown.
     */
    @SuppressLint("")
    override fun onKeywordChanged(content: String) {
        hideFingerTips()
        val peopleSayQuestionBean = buildMessage(content, true)
        val source = chatAdapter?.data
        source?.add(peopleSayQuestionBean)
        chatAdapter?.notifyDataSetChanged()

        // When the presenter has no answer text, nothing is appended and the guide does not
        // advance for this keyword.
        AppConfig.getInstance().handler.postDelayed({
            val currentAnswerText = presenter!!.getCurrentAnswerText()
            if (!TextUtils.isEmpty(currentAnswerText)) {
                val answerBean = buildMessage(currentAnswerText, false)
                val chatLs = chatAdapter?.data
                chatLs?.add(answerBean)
                chatAdapter?.notifyDataSetChanged()
                scrollToLatest()
                startVoicePlayback()
                highlightNextAnswer()
            }
        }, 1500)
        (findCachedView(R.id.copyText) as TextView).text = StringDecoder.decode("")
        (findCachedView(R.id.copyText_iv) as ImageView).visibility = View.VISIBLE
        // The clipboard is rewritten here, before the next copy click reads it through
        // hasCopiedText.
        AppUtils.copyToClipboard("")
        scrollToLatest()
    }

    /**
     * Exactly one of the start button root and the keyboard panel is visible after each call.
     */
    fun setKeyboardVisible(isKey: Boolean) {
        val actKeyboardTryBtnTvRoot = findCachedView(R.id.act_keyboard_try_btn_tv_root) as RelativeLayout
        val actKeyboardTryKeyboard = findCachedView(R.id.act_keyboard_try_keyboard) as RelativeLayout
        if (isKey) {
            actKeyboardTryBtnTvRoot.visibility = View.GONE
            actKeyboardTryKeyboard.visibility = View.VISIBLE
        } else {
            actKeyboardTryBtnTvRoot.visibility = View.VISIBLE
            actKeyboardTryKeyboard.visibility = View.GONE
        }
    }

    /**
     * Splits the styles into pages of nine: 20 styles give 20 / 9 + 1 = 3 pages holding indexes
     * 0–8, 9–17 and 18–19, and fewer than nine give one page with the whole list.
     */
    override fun onSearchConfigLoaded(contentBean: SearchConfigBean) {
        // 重新拼接成每页九个的 banner data
        val replyStyleList = contentBean.replyStyleList
        val pageCount = contentBean.replyStyleList.size / 9 + 1
        val bannerList = ArrayList<StyleBoardListBean>()
        // i runs from 1 to pageCount inclusive and is a 1-based page number.
        for (i in 1 until pageCount + 1) {
            if (replyStyleList.size < 9) {
                bannerList.add(StyleBoardListBean(replyStyleList))
            } else {
                val tempList = ArrayList<ReplyStyleDetailBean>()
                // Page i covers indexes (i − 1) * 9 to i * 9 − 1, so page 2 is 9 to 17; the bound
                // check keeps the last page short.
                for (j in (i - 1) * 9..i * 9 - 1) {
                    if (j < replyStyleList.size) {
                        //防止数据越界Crash
                        tempList.add(replyStyleList[j])
                    }
                }
                // Each StyleBoardListBean is one banner page.
                bannerList.add(StyleBoardListBean(tempList))
            }
        }

        // 创建指示器
        (findCachedView(R.id.view_ai_keyboard_list_indicator) as RectangleIndicator).getIndicatorConfig()
                .setAttachToBanner(false)
        (findCachedView(R.id.view_ai_keyboard_list_indicator) as RectangleIndicator).getIndicatorConfig()
                .setIndicatorSize(bannerList.size)
        (findCachedView(R.id.view_ai_keyboard_list_indicator) as RectangleIndicator).onPageChanged(bannerList.size,
                0)
        (findCachedView(R.id.view_ai_keyboard_list_indicator) as RectangleIndicator).postInvalidate()

        // 创建轮播
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>).setLoopTime(1000 * 60 * 30)
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>).setScrollTime(1000 * 60 * 30)
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>).isAutoLoop(false)
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<StyleBoardListBean, StyleBoardAdapter>).setAdapter(StyleBoardAdapter(bannerList, object :
                    StyleBoardAdapter.StyleSelectListener {
                    // Reads the clipboard and, if it has text, asks the presenter to voice it with
                    // the chosen style's desc; otherwise it shows the custom toast. Returning true
                    // in both cases tells the adapter the tap was handled.
                    override fun intercept(replyStyleDetailBean: ReplyStyleDetailBean): Boolean {
                        val clipboardText = AppUtils.getClipboardText(applicationContext)
                        if (!TextUtils.isEmpty(clipboardText)) {
                            presenter?.speakContent(
                                clipboardText!!,
                                replyStyleDetailBean.desc
                            )
                        } else {
                            showToast(StringDecoder.decode(""))
                        }
                        return true
                    }

                }))
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>).addOnPageChangeListener(object : PageChangeListener {
            // The indicator was set not to attach to the banner, so these three callbacks forward
            // every paging event to it by hand.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                (findCachedView(R.id.view_ai_keyboard_list_indicator) as RectangleIndicator).onPageScrolled(position,
                        positionOffset,
                        positionOffsetPixels)
            }

            // Keeps the selected indicator mark in step with the visible page.
            override fun onPageSelected(position: Int) {
                (findCachedView(R.id.view_ai_keyboard_list_indicator) as RectangleIndicator).onPageSelected(position)
            }

            // Passes the scroll state on as well, completing the set of events the indicator
            // receives.
            override fun onPageScrollStateChanged(state: Int) {
                (findCachedView(R.id.view_ai_keyboard_list_indicator) as RectangleIndicator).onPageScrollStateChanged(
                    state
                )
            }
        })
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>).setBannerRound(
            DensityUtil.dp2px(
                applicationContext,
                4f
            ).toFloat()
        )
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>).start()
        (findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * A search start ends the tryout and opens the main screen.
     */
    override fun onSearchStart() {
        openMainAndFinish()
    }

    /**
     * totalSteps is half the content size, so 6 entries give 3 steps; the chat starts with one
     * presenter message built as a non-answer item.
     */
    override fun onKeyboardDetailLoaded(contentInfo: KeyBoardTryConfig.KeyBoardTalkDetailInfo) {
        // 最大步骤数：回复的个数
        totalSteps = contentInfo.content.size / 2
        val list: MutableList<PeopleQuestionListBean> = ArrayList<PeopleQuestionListBean>()
        list.add(buildMessage(presenter!!.getCurrentAnswerText(), false))
        hideLoading()
        chatAdapter = KeyboardTryAdapter(this@KeyBoardTryActivity, list)
        (chatAdapter as KeyboardTryAdapter).setListener(object : KeyboardTryAdapter.OnQuestionClickListener {
            // Listener for taps on a chat answer; it moves the pointer from the tapped answer to
            // the copy label.
            override fun onQuestionClick(answer: String) {
                currentAnswer = answer

                /**
                 * 动作进度控制
                 */
                if (answerStep <= totalSteps) {
                    /**
                     * 取消高亮引导
                     */
                    hideFingerTips()
                    /**
                     * 高亮引导下一个是复制
                     */
                    showFingerTipsAt((findCachedView(R.id.copyText) as TextView), -20, 0)
                }

                // Counts every tap, also those past the gate.
                answerStep = answerStep + 1
            }
        })
        (findCachedView(R.id.act_people_say_rlv) as RecyclerView).adapter = chatAdapter
        hideLoading()
        val peopleSayQuestionLayoutManager = LinearLayoutManager(this@KeyBoardTryActivity, RecyclerView.VERTICAL, false)
        (findCachedView(R.id.act_people_say_rlv) as RecyclerView).layoutManager = peopleSayQuestionLayoutManager

        // talkIndex is 0 here, so the first highlight targets row 0.
        highlightNextAnswer()

        startVoicePlayback()
    }

    /**
     * Confirming opens the video and finishes; cancelling opens the main screen, finishes, and 100
     * ms later starts the permission guide with a message.
     */
    override fun onKeyboardHidden() {
        KeyboardTryDialog.showDialog(this, StringDecoder.decode("")).setListener(object : KeyboardTryDialog.DialogListener {
            override fun onConfirm() {
                openVideoAndFinish()
            }

            override fun onCancel() {
                openMainAndFinish()
                AppConfig.getInstance().handler.postDelayed({
                    PermissionGuideActivity.launchWithText(this@KeyBoardTryActivity, StringDecoder.decode(""))
                }, 100)
            }
        })
    }

    /**
     * Opens the main screen with argument 0 and closes this one.
     */
    private fun openMainAndFinish() {
        MainActivity.start(this@KeyBoardTryActivity, 0)
        finish()
    }

    /**
     * Opens the video screen with the keyboard-open clip and closes this one.
     */
    private fun openVideoAndFinish() {
        VideoShowActivity.start(this@KeyBoardTryActivity, R.raw.ai_keyboard_open_dialog_video)
        finish()
    }

    /**
     * Handles every view that initListeners registers; ids not listed are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_common_title_bar_iv -> showPermissionGuide()
            R.id.act_keyboard_try_btn_tv_root -> setKeyboardVisible(true)
            R.id.view_ai_keyboard_close,
            R.id.view_ai_keyboard_close2 -> setKeyboardVisible(false)
            R.id.act_keyboard_try_over -> showPermissionGuide()
            R.id.view_ai_keyboard_copy_input_btn,
            R.id.view_ai_keyboard_copy_btn -> {
                // The clipboard is checked before the counter, so the label update or the toast
                // happens even when the step limit is already reached.
                val copiedText = hasCopiedText()
                // Moves the pointer to the style banner only while steps remain and the clipboard
                // holds text.
                if (tryCount <= totalSteps && copiedText) {
                    tryCount++

                    /**
                     * 取消高亮引导
                     */
                    hideFingerTips()
                    /**
                     * 高亮引导下一个是粘贴
                     */
                    val offset = (DensityUtil.getScreenWidth(this) - 60) / 3 * 2
                    // Argument order is yOffset then xOffset: on a 1080 px wide screen (1080 − 60)
                    // / 3 * 2 = 680 px is added to the banner's horizontal center, with no
                    // vertical shift.
                    showFingerTipsAt((findCachedView(R.id.view_ai_keyboard_list_banner) as Banner<*, *>), 0, offset)
                } else {
                    // Leaves the pointer where it is when the copy step is not accepted.
                    return
                }
            }
        }
    }

    /**
     * Sets the title and button gradient, then requests both configs; their results arrive
     * asynchronously through the loaded callbacks, which build the chat and banner.
     */
    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        (findCachedView(R.id.view_common_title_bar_tv) as TextView).text = StringDecoder.decode("")
        (findCachedView(R.id.view_common_title_bar_tv) as TextView).typeface = Typeface.DEFAULT_BOLD
        (findCachedView(R.id.act_keyboard_try_btn_tv) as StrokeTextView).setGradientColor(intArrayOf(
            Color.parseColor(
                StringDecoder.decode("")
            ), Color.parseColor(StringDecoder.decode(""))
        ))
        // Its result reaches onKeyboardDetailLoaded.
        presenter?.loadTalkConfig()
        // Its result reaches onSearchConfigLoaded.
        presenter?.loadSearchConfig()
        AppUtils.copyToClipboard("")
        // Records when the open-keyboard dialog was last shown.
        OpenKeyboardDialog.recordShowTime()
    }

    override fun getLayoutId(): Int {
        // The layout must hold every id looked up through findCachedView.
        return R.layout.act_keyboard_try
    }

    override fun createPresenter(): KeyboardTalkPresenter {
        return KeyboardTalkPresenter(this)
    }

    override fun onBackPressed() {
        // 本页面屏蔽返回键
    }

    /**
     * Created on first lookup; maps view ids to views found in the content.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Answers become item type 2 with the answer field set; other messages become type 1 with
     * userQuestion set.
     */
    private fun buildMessage(content: String, isAnswer: Boolean): PeopleQuestionListBean {
        val bean = PeopleQuestionListBean()
        if (isAnswer) {
            bean.setItemType(2)
            bean.answer = content
        } else {
            bean.setItemType(1)
            bean.userQuestion = content
        }
        bean.isAnswer = isAnswer
        return bean
    }

    /**
     * Plays the new-message sound once with empty callbacks; any exception from the player is
     * swallowed.
     */
    private fun startVoicePlayback() {
        try {
            AudioPlayer.getInstance().play(R.raw.ai_keyboard_new_msg_voice, false, object : AudioPlayer.PlayerCallback {
                        override fun onComplete() {
                        }

                        override fun onStop() {
                        }

                        override fun onDurationReady(duration: Int) {
                        }
                    })
        } catch (e: Exception) {
            // 提示音播放失败时忽略
        }
    }

    /**
     * With text on the clipboard it shows that text in the copy label, hides the copy icon and
     * returns true; otherwise it shows the toast and returns false.
     */
    private fun hasCopiedText(): Boolean {
        val text = AppUtils.getClipboardText(applicationContext)
        if (TextUtils.isEmpty(text)) {
            showToast(StringDecoder.decode(""))
            return false
        } else {
            (findCachedView(R.id.copyText) as TextView).text = text
            (findCachedView(R.id.copyText_iv) as ImageView).visibility = View.GONE
        }
        return true
    }

    override fun initListeners() {
        super.initListeners()
        // The !! throws at setup if the title bar icon is missing from the layout.
        findCachedView(R.id.view_common_title_bar_iv)!!.setOnClickListener(this)
        (findCachedView(R.id.act_keyboard_try_btn_tv_root) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.view_ai_keyboard_close) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.view_ai_keyboard_close2) as TextView).setOnClickListener(this)
        (findCachedView(R.id.act_keyboard_try_over) as TextView).setOnClickListener(this)
        (findCachedView(R.id.view_ai_keyboard_copy_input_btn) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.view_ai_keyboard_copy_btn) as Button).setOnClickListener(this)
    }

    /**
     * Shows the message for 2 s; clearing pending hides first restarts the 2 s window when a new
     * message comes early.
     */
    private fun showToast(msg: String) {
        (findCachedView(R.id.view_ai_keyboard_customToast) as TextView).text = msg
        (findCachedView(R.id.view_ai_keyboard_customToast) as TextView).visibility = View.VISIBLE
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({
            (findCachedView(R.id.view_ai_keyboard_customToast) as TextView?)?.visibility = View.GONE
        }, 2000)
    }

    /**
     * Resets the flag even if removal threw, so the next showFingerTipsAt will try to add the view
     * again.
     */
    private fun hideFingerTips() {
        fingerTipsView.visibility = View.GONE
        if (fingerTipsAdded) {
            try {
                val rootView = window.decorView as FrameLayout
                rootView.removeView(fingerTipsView)
            } catch (e: Exception) {
                // 移除失败时忽略
            }
        }
        fingerTipsAdded = false
    }

    /**
     * Scrolls to the last index, size − 1, of the adapter list; nothing happens before the adapter
     * exists.
     */
    private fun scrollToLatest() {
        val source: List<PeopleQuestionListBean?>? = chatAdapter?.data
        if (source != null) {
            val listBeans: List<PeopleQuestionListBean?> = source
            (findCachedView(R.id.act_people_say_rlv) as RecyclerView).scrollToPosition(listBeans.size - 1)
        }
    }

    /**
     * 确认后播放视频，取消后回到主页并打开权限引导
     */
    private fun showPermissionGuide() {
        // The same flow as onKeyboardHidden, with a null dialog message.
        KeyboardTryDialog.showDialog(this, null).setListener(object : KeyboardTryDialog.DialogListener {
            override fun onConfirm() {
                openVideoAndFinish()
            }

            override fun onCancel() {
                openMainAndFinish()
                AppConfig.getInstance().handler.postDelayed({
                    PermissionGuideActivity.launchWithText(this@KeyBoardTryActivity, StringDecoder.decode(""))
                }, 100)
            }
        })
    }

    /**
     * Does nothing while the pointer is attached, so callers hide it first to move it. The pointer
     * is 80 dp square with y = target top + yOffset and x = target center + xOffset; a target
     * spanning 100–300 px with xOffset −30 puts x at 170.
     */
    private fun showFingerTipsAt(target: View, yOffset: Int, xOffset: Int) {
        if (fingerTipsAdded) {
            return
        }
        val location = Rect()
        // Screen coordinates are used because the pointer sits in the decor view, not in the
        // target's parent.
        target.getGlobalVisibleRect(location)
        fingerTipsView.visibility = View.VISIBLE
        try {
            val rootView = window.decorView as FrameLayout
            // Added before layoutParams is read, since adding gives the view the parent's default
            // params to resize.
            rootView.addView(fingerTipsView)
            val params = fingerTipsView.layoutParams
            params.width = DensityUtil.dp2px(this, 80f)
            params.height = DensityUtil.dp2px(this, 80f)
            LogUtil.logTagged(StringDecoder.decode("") + location.top)
            LogUtil.logTagged(StringDecoder.decode("") + location.bottom)
            LogUtil.logTagged(StringDecoder.decode("") + location.left)
            LogUtil.logTagged(StringDecoder.decode("") + location.right)
            fingerTipsView.y = (location.top + yOffset).toFloat()
            fingerTipsView.x = ((location.right + location.left) / 2 + xOffset).toFloat()
            fingerTipsView.layoutParams = params
            // Set only after a successful add; on an exception the flag stays false and the error
            // is logged.
            fingerTipsAdded = true
        } catch (e: Exception) {
            LogUtil.logTagged(StringDecoder.decode("") + e.message)
        }
    }

    /**
     * Caches each lookup by id; a null result is stored but is treated as a miss, so findViewById
     * runs again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, KeyBoardTryActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}

/*
 * Turns a chosen trick tag into an AI request and shows the exchange as chat bubbles. initData
 * reads the tag list from the fragment arguments and finishes the host activity when the list is
 * missing or empty. Otherwise it builds the tag adapter and calls setupRecycler, which seeds the
 * chat with one bubble. The send button and the adapter's retry callback both pass the tag
 * adapter's selected item to handleTrickDetail. That method posts the question, checks the usage
 * limit and calls AiRequestSender2; a non-empty reply increments CounterStore and appends an
 * answer bubble.
 */
package app.core.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean
import com.dl.du.dd.zhu.trick.main.bean.PeopleQuestionListBean
import com.dl.du.dd.zhu.trick.main.bean.PeopleSayQuestionBean
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Trick 聊天 Fragment：展示提问与回答气泡，并按所选 Trick 发起请求
 */
class TrickChatFragment : BaseFragment<ItemHolder>(),
    QuestionListener {
    /**
     * Nullable because it is created only in setupRecycler; until then the add helpers change
     * nothing.
     */
    private var chatAdapter: PeopleQuestionAdapter? = null
    private lateinit var tagAdapter: TrickChatTagAdapter


    /**
     * 初始化聊天 RecyclerView
     */
    fun setupRecycler() {
        val dataList = ArrayList<PeopleQuestionListBean?>()
        dataList.add(createBean(StringDecoder.decode(""),false))
        chatAdapter= PeopleQuestionAdapter(dataList)
        // Retry resends whichever tag is selected at that moment, not necessarily the one that
        // failed.
        chatAdapter!!.setRetryListener(object : PeopleQuestionAdapter.OnRetryListener {
            override fun onRetry() {
                val trickDetailBean = tagAdapter.selectedItem
                handleTrickDetail(trickDetailBean)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.act_people_say_rlv).adapter = chatAdapter


        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.act_people_say_rlv).layoutManager = layoutManager

    }

    override fun initData() {
        super.initData()

        val arguments = arguments
        if (arguments == null) {
            requireActivity().finish()
            return
        }
        // The cast is unchecked: a value of another type throws ClassCastException here instead of
        // giving null.
        val tagArray = arguments.getSerializable(StringDecoder.decode("")) as ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean>?
        if (tagArray == null) {
            requireActivity().finish()
            return
        }
        if (tagArray.isEmpty()) {
            requireActivity().finish()
            return
        }

        tagAdapter = TrickChatTagAdapter(applicationContext, tagArray)
        requireView().findViewById<TagFlowLayout>(R.id.frag_trick_chat_tfl).adapter = tagAdapter
        // This must run after tagAdapter is assigned, because the retry listener created there
        // reads it.
        setupRecycler()
    }

    // =================================================================
    // 发送请求
    // =================================================================
    /**
     * 处理指定的 Trick 内容并发起 AI 请求
     *
     * @param keyBoardLoveTrickDetailBean 待处理的指令详情
     */
    private fun handleTrickDetail(keyBoardLoveTrickDetailBean: KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean) {
        AppState.getInstance().report(StringDecoder.decode("") + keyBoardLoveTrickDetailBean.name)
        val requestText = keyBoardLoveTrickDetailBean.desc
        addUserQuestion(requestText)
        // The question bubble is already added when the limit stops the request, so a blocked
        // attempt still shows the question.
        if (checkLimitReached()) return

        // hideLoading is called in both callbacks below to clear this state.
        showMessage(StringDecoder.decode(""), true)

        AiRequestSender2.requestAi(keyBoardLoveTrickDetailBean.name, object : AiCallback {
            override fun onSuccess(content: String) {
                hideLoading()
                if (TextUtils.isEmpty(content)) {
                    showToast(StringDecoder.decode(""))
                    return
                }
                // Only non-empty replies count toward the limit, so errors and empty results do
                // not use up a request.
                CounterStore.increment()
                addAnswer(content)
            }

            override fun onError(error: String) {
                showToast(StringDecoder.decode(""))
                hideLoading()
            }
        })

        // The event is recorded as soon as the request is sent, before any reply arrives.
        AnalyticsTracker.recordEvent(StringDecoder.decode(""), keyBoardLoveTrickDetailBean.name)
    }

    fun checkLimitReached(): Boolean {

        // When needsRelogin returns true, the counter is never checked and the request always goes
        // ahead.
        val hasBuy = PaymentSdk.needsRelogin()
        if (hasBuy) {
            return false
        }

        val totalCount = CounterStore.getCount()
        val limitCount = ConfigManager2.getAiTrickLimitCount()
        LogUtil.logDebug(StringDecoder.decode("") + totalCount + StringDecoder.decode("") + limitCount)

        // 限制判断
        if (totalCount >= limitCount) {
            // With a limit of 10, a count of 10 reaches this branch and opens the web page, while
            // a count of 9 returns false and lets the request go ahead.
            ToastHelper.showWarningToast(StringDecoder.decode(""))
            PaymentSdk.helper.openWebPage(requireActivity(), StringDecoder.decode(""))
            return true
        }
        return false
    }

    private fun showToast(info: String) {
        ToastHelper.showWarningToast(info)
    }


    // 滚动到最后一条
    private fun scrollToBottom() {
        // Called only after an item is added, so the last index is itemCount - 1.
        val itemCount = chatAdapter?.data?.size ?: return

        // The nullable view makes a reply that arrives after the view is destroyed do nothing
        // here.
        view?.findViewById<RecyclerView>(R.id.act_people_say_rlv)?.scrollToPosition(itemCount - 1)

    }

    private fun addAnswer(text: String) {
        val bean = createBean(text, true)
        chatAdapter?.data?.add(bean)
        // Refreshes the whole list rather than notifying a single insertion.
        chatAdapter?.notifyDataSetChanged()
        scrollToBottom()
    }


    fun createBean(text: String?, flagAnswer: Boolean): PeopleQuestionListBean {
        val listBean = PeopleQuestionListBean()
        // Bubbles built here use type 1 and addUserQuestion uses type 2, so the two kinds can be
        // told apart by type.
        listBean.setItemType(1)
        listBean.answer = text
        listBean.questions = ArrayList<PeopleSayQuestionBean.PeopleSayQuestionDetailBean>()
        // The seed bubble passes false and AI replies pass true.
        listBean.setAnswer(flagAnswer)
        return listBean
    }


    override fun getLayoutId(): Int {
        return R.layout.frag_trick_chat
    }

    // ===================== 点击事件 =====================
    override fun initListeners() {
        super.initListeners()
        // The send button follows the same path as retry and uses the currently selected tag.
        requireView().findViewById<TextView>(R.id.frag_trick_chat_reply_btn).setOnClickListener(object : DebouncedClickListener() {
            public override fun onSingleClick(v: View?) {
                val trickDetailBean = tagAdapter.selectedItem
                handleTrickDetail(trickDetailBean)
            }
        })
    }


    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }

    fun addUserQuestion(text: String?) {
        val bean = PeopleQuestionListBean()
        bean.setItemType(2)
        bean.setUserQuestion(text)
        chatAdapter?.data?.add(bean)
        chatAdapter?.notifyDataSetChanged()
        scrollToBottom()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

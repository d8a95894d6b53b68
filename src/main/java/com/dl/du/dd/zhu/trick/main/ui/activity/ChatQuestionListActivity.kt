/*
 * Lists chat questions with the first one opened and its detail loaded, optionally pinning a
 * question handed in by the caller. Both start functions return without launching unless
 * PaymentSdk reports a login. afterPresenterCreated reads the optional passed question and asks
 * the presenter to refresh. The presenter answers through showQuestions, which shuffles the batch,
 * places the passed question first, unlocks the leading items and requests detail for the first
 * one. showQuestionDetail then builds the adapter over the shared questions list and wires
 * load-more to loadNextPage. Further pages arrive in showMoreQuestions, and showEmpty ends paging.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AnalyticsTracker
import app.core.util.BaseMvpActivity
import app.core.util.ChatQuestionAdapter2
import app.core.util.ChatQuestionPresenter
import app.core.util.ChatQuestionView
import app.core.util.LoadMoreHelper
import app.core.util.LogUtil
import app.core.util.PaymentSdk
import app.core.util.StringLookup
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionDetailBean
import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionListBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class ChatQuestionListActivity : BaseMvpActivity<ChatQuestionPresenter>(), ChatQuestionView, View.OnClickListener {

    /**
     * Question passed in by startWithQuestion; it stays null when the screen is opened with start.
     */
    private var initialBean: ChatQuestionDetailBean? = null
    /**
     * The same list is later given to the adapter, and index 0 always holds the opened question
     * whose detail is fetched.
     */
    private val questions: ArrayList<ChatQuestionDetailBean> = ArrayList()
    private var adapter: ChatQuestionAdapter2? = null

    companion object {
        fun start(context: Context) {
            if (!PaymentSdk.helper.checkLogin()) return
            val intent = Intent(context, ChatQuestionListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

         fun startWithQuestion(context: Context, detailBean: ChatQuestionDetailBean){
            if (!PaymentSdk.helper.checkLogin()) return
            val intent = Intent(context, ChatQuestionListActivity::class.java)
            // This key must match the one read in afterPresenterCreated, or the passed question is
            // not found.
            intent.putExtra(StringLookup.decrypt(""), detailBean)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_question_list
    }

    override fun createPresenter(): ChatQuestionPresenter {
        return ChatQuestionPresenter(this)
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        val title = findViewById<TextView>(R.id.view_common_title_bar_tv)
        title.text = StringLookup.decrypt("")
        val intent = intent
        if (intent != null) {
            val obj = intent.getSerializableExtra(StringLookup.decrypt(""))
            if (obj != null) {
                // The cast assumes the extra is a ChatQuestionDetailBean; a different serializable
                // type throws ClassCastException.
                initialBean = obj as ChatQuestionDetailBean
            }
        }
        // The argument is true only when no question was passed in.
        presenter?.refresh(initialBean == null)
    }

    override fun initListeners() {
        super.initListeners()
        val back = findViewById<View>(R.id.view_common_title_bar_iv)
        back.setOnClickListener(this)
        AnalyticsTracker.onEvent(StringLookup.decrypt(""))
    }

    override fun showQuestions(data: ChatQuestionListBean) {
        // Shuffling reorders the received list in place, so the order differs on every load.
        data.data.shuffle()
        questions.addAll(data.data)
        // The local copy gives a smart-cast non-null value inside the block below.
        val initialBean = initialBean
        var merged = false
        // Move the passed-in question to the top, replacing its copy from the list
        if (initialBean != null) {
            var alreadyIn: ChatQuestionDetailBean? = null
            for (item in questions) {
                // Matches by title; TextUtils.equals also treats two null titles as equal.
                if (TextUtils.equals(item.title, initialBean.title)) {
                    alreadyIn = item
                    break
                }
            }
            if (alreadyIn != null) {
                initialBean.isOpen = true
                initialBean.isLock = false
                questions.add(0, initialBean)
                // The passed question goes in at index 0 first, then the first element equal to
                // the match is removed, so a 3-item batch ends with 3 items.
                questions.remove(alreadyIn)
                merged = true
            }
        }
        // A passed question with no title match is simply prepended, so a 3-item batch becomes 4
        // items.
        if (this.initialBean != null && !merged) {
            this.initialBean!!.isOpen = true
            this.initialBean!!.isLock = false
            questions.add(0, this.initialBean!!)
        }
        // The second item is unlocked only when there are more than two; with exactly two it keeps
        // its delivered lock state.
        if (questions.size > 2) {
            questions[1].isLock = false
        }
        // At least one question is required here; an empty batch with no passed question makes
        // this index throw.
        val first = questions[0]
        first.isOpen = true
        first.isLock = false
        AnalyticsTracker.recordEvent(StringLookup.decrypt(""), first.title)
        // The detail response comes back through showQuestionDetail, which attaches it to this
        // same first item.
        presenter?.loadDetail(first)
    }

    override fun showMoreQuestions(data: ChatQuestionListBean) {
        // In SwipeRecyclerView the flags mean data not empty and more pages available, so the
        // footer keeps offering load-more.
        findViewById<SwipeRecyclerView>(R.id.act_chat_question_list_rlv).loadMoreFinish(false, true)
        // Pages that arrive before the adapter exists are dropped, though the footer state is
        // still reset.
        if (adapter == null) {
            return
        }
        data.data.shuffle()
        adapter!!.data.addAll(data.data)
        adapter!!.notifyDataSetChanged()
    }

    override fun showQuestionDetail(detail: ChatQuestionDetailBean.ChatQuestionInfoBean) {
        val first = questions[0]
        first.questionInfoBean = detail
        val recycler = findViewById<SwipeRecyclerView>(R.id.act_chat_question_list_rlv)
        // The layout manager, adapter and load-more listener are rebuilt on each call, replacing
        // any earlier ones.
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = ChatQuestionAdapter2(this, questions)
        recycler.adapter = adapter
        LoadMoreHelper.attachLoadMore(recycler, object : SwipeRecyclerView.LoadMoreListener {
            override fun onLoadMore() {
                LogUtil.printLn(StringLookup.decrypt(""))
                presenter?.loadNextPage()
            }
        })
        recycler.loadMoreFinish(false, true)
    }

    override fun showEmpty() {
        // Flags mean empty data and no more pages, so load-more stops offering further requests.
        findViewById<SwipeRecyclerView>(R.id.act_chat_question_list_rlv).loadMoreFinish(true, false)
    }

    override fun onClick(v: View?) {
        // Only the title bar's back icon is handled; other views registered here would be ignored.
        if (v != null && v.id == R.id.view_common_title_bar_iv) {
            finish()
        }
    }


}

/*
 * Builds the home tab from three presenter loads. The main config fills the hot search grid, the
 * chat question list, the coach question list and the chat trick grid. The keyboard tricks fill
 * the trick list. The article feed arrives through showContent or showDetail, and showEmpty
 * reports an empty feed. Every presenter callback first checks that the fragment still has an
 * activity. Static entries are wired once in initListeners, while list taps are wired each time
 * data arrives.
 */
package com.dl.du.dd.zhu.trick.main.ui.frag

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.BaseFragment
import app.core.util.ConfigManager2
import app.core.util.FunContentAdapter
import app.core.util.FunContentPresenter2
import app.core.util.MainChatTrickAdapter2
import app.core.util.OpenKeyboardDialog
import app.core.util.SearchHotAdapter2
import app.core.util.TrickContentView
import app.core.util.WxGroupDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.BaseItemBean
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean
import com.dl.du.dd.zhu.trick.main.bean.MainPageConfig
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunDetailData
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentActivity
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentDetailActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.ChatQuestionListActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.LoveTrickListActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.PeopleSayActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.SearchActivity
import com.dl.du.dd.zhu.trick.main.ui.activity.TrickChatActivity

/** Home tab: search entry, keyboard tricks, chat Q&A, coach questions, love tricks and an article feed. */
class MainFrag : BaseFragment<FunContentPresenter2>(), TrickContentView {

    /**
     * Holds the rows of the article feed. It is replaced on every showContent, and the click
     * handler reads from it, so a tap always indexes the latest page.
     */
    private var feed: ArrayList<BaseItemBean> = ArrayList()

    override fun getLayoutId(): Int = R.layout.ld_frag_main

    override fun createPresenter(): FunContentPresenter2 = FunContentPresenter2(this)

    /**
     * Looks views up in rootView, so it only works once the fragment's view exists. The caller
     * picks the view type, and a wrong type fails at the cast.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById(id)

    override fun initListeners() {
        super.initListeners()
        find<View>(R.id.frag_main_top_search).setOnClickListener { SearchActivity.start("", it.context) }
        find<View>(R.id.frag_main_keyboard_guide).setOnClickListener { PermissionGuideActivity.start(it.context) }
        find<View>(R.id.frag_main_chat_question_title).setOnClickListener { ChatQuestionListActivity.start(it.context) }
        find<View>(R.id.frag_main_teacher_guide).setOnClickListener { PeopleSayActivity.start(it.context, "", "") }
        find<View>(R.id.frag_main_love_trick_list_more).setOnClickListener { LoveTrickListActivity.start(it.context) }
        find<View>(R.id.frag_main_fun_content_list_more).setOnClickListener {
            startActivity(Intent(it.context, FunContentActivity::class.java))
        }
        find<View>(R.id.frag_main_wx_group).setOnClickListener { WxGroupDialog.showDialog(activity) }
        // A pull first calls showLoading(true), which sets isRefreshing to false, and then asks
        // the presenter to refresh.
        find<SwipeRefreshLayout>(R.id.main_frag_refreshLayout).setOnRefreshListener {
            showLoading(true)
            presenter.onRefreshRequested()
        }
    }

    /**
     * Starts the config, keyboard-trick and category loads, then lets OpenKeyboardDialog decide
     * whether to show itself.
     */
    override fun initData() {
        super.initData()
        presenter.loadMainConfig()
        presenter.loadKeyboardTricks()
        presenter.loadCategories()
        OpenKeyboardDialog.showIfDue(activity)
    }

    override fun showConfig(bean: MainPageConfig?) {
        // Returns when the config is null or the fragment has lost its activity, so nothing below
        // touches a detached view.
        if (bean == null || activity == null) {
            return
        }
        PermissionGuideActivity.updateStepTexts(bean)
        find<View>(R.id.frag_main_wx_group).visibility =
            if (ConfigManager2.hasWxQunImg()) View.VISIBLE else View.GONE
        val hot = find<RecyclerView>(R.id.frag_main_top_hot_search_rlv)
        hot.layoutManager = GridLayoutManager(activity, 3)
        // A missing hot search list gives an empty grid. A tap opens search with the tapped item's
        // content.
        hot.adapter = SearchHotAdapter2(activity, bean.hotSearchList ?: ArrayList())
            .setOnHotItemClickListener { SearchActivity.start(it.content, requireContext()) }
        textList(R.id.frag_main_chat_question_rlv, R.layout.item_main_search_hot, R.id.item_main_search_hot_tv,
            bean.chatQuestionList, { it.title }) { ChatQuestionListActivity.startWithQuestion(requireContext(), it) }
        textList(R.id.frag_main_people_say_rlv, R.layout.item_main_people_say, R.id.item_main_people_say_tv,
            bean.peopleSayList, { it.title }) { PeopleSayActivity.start(requireContext(), it.title, it.question) }
        val tricks = find<RecyclerView>(R.id.frag_main_chat_trick_list)
        tricks.layoutManager = GridLayoutManager(activity, 3)
        // Reads the inner list of bottomChatList and shows an empty grid when either level is
        // null.
        tricks.adapter = MainChatTrickAdapter2(activity, bean.bottomChatList?.list ?: ArrayList())
    }

    override fun showTrickList(bean: KeyBoardLoveTrickRootBean?) {
        // Only the activity is checked here. A null bean still reaches textList, which then shows
        // an empty list.
        if (activity == null) {
            return
        }
        textList(R.id.frag_main_top_hot_list, R.layout.item_main_chat_hot, R.id.item_main_chat_hot_tv_name,
            bean?.loveTrickListBean, { it.title + "\n" + it.desc }) {
            TrickChatActivity.start(requireContext(), it.title, ArrayList(it.detailBean))
        }
    }

    /**
     * Fills a vertical list with one text per item, using the given row layout and text view id,
     * and calls open with the tapped item. The items are copied into a new list, and a null list
     * gives an empty one. The click reads adapter.data, so it gets the item from that copy.
     */
    private fun <T> textList(listId: Int, itemLayout: Int, textId: Int, items: List<T>?, text: (T) -> String?, open: (T) -> Unit) {
        val list = find<RecyclerView>(listId)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = object : BaseQuickAdapter<T, BaseViewHolder>(itemLayout, ArrayList(items ?: emptyList())) {
            override fun convert(holder: BaseViewHolder, item: T) {
                holder.setText(textId, text(item))
            }
        }
        adapter.setOnItemClickListener { _, _, position -> open(adapter.data[position]) }
        list.adapter = adapter
    }

    /**
     * done true stops the refresh spinner and done false shows it. For example, showLoading(true)
     * sets isRefreshing to false.
     */
    override fun showLoading(done: Boolean) {
        find<SwipeRefreshLayout>(R.id.main_frag_refreshLayout).isRefreshing = !done
    }

    override fun showDetail(detailBean: FunContentInfoBean, tab: FunContentCategoryBean.FunContentListBean) {
        showContent(detailBean, tab)
    }

    override fun showContent(detailBean: FunContentInfoBean, tabBean: FunContentCategoryBean.FunContentListBean) {
        if (activity == null) {
            return
        }
        find<TextView>(R.id.main_frag_fun_list_empty_message_tv).visibility = View.GONE
        // detailBean.list must not be null, because the ArrayList copy constructor throws on null.
        feed = ArrayList(detailBean.list)
        val adapter = FunContentAdapter(feed)
        adapter.setOnItemClickListener { _, _, position ->
            val item = feed[position] as FunContentInfoBean.FunContentDetailBean
            FunContentDetailActivity.start(requireContext(), FunDetailData(item.detailUrl, item.title, item.categoryId,
                item.articleId, detailBean.loadMoreUrl ?: tabBean.contentOneUrl), detailBean, position)
        }
        val list = find<RecyclerView>(R.id.main_frag_fun_list_content_rl)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }

    override fun showEmpty() {
        if (activity == null) {
            return
        }
        // Stops the refresh spinner before it shows the empty message.
        showLoading(true)
        find<TextView>(R.id.main_frag_fun_list_empty_message_tv).visibility = View.VISIBLE
    }
}

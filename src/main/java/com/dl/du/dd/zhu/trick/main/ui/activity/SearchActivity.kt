/*
 * Runs a search screen that takes a query from the launch intent, the keyboard's search action, or
 * a tapped history or hot tag, and hands it to SearchPresenter, which answers through the
 * SearchView callbacks. afterPresenterCreated starts the flow by handling the intent and loading
 * history and categories. onSearchConfig then binds reply styles and hot tags, and onSearchResult
 * or onToast fill the result area. isSearchPage tracks whether the guide view or the result view
 * is showing, and the back button and back press use it to return to the guide or finish. A search
 * counter in CounterStore2, measured against ConfigManager2's limit, can block searching and is
 * shown in a counter bar.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.BaseItemBean
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean
import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean
import com.dl.du.dd.zhu.trick.main.bean.SearchResultListBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunDetailData
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentDetailActivity
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService
import com.zhy.view.flowlayout.TagFlowLayout
import app.core.util.AnalyticsTracker
import app.core.util.AppContextHolder3
import app.core.util.AppState
import app.core.util.AppUtils
import app.core.util.BaseMvpActivity
import app.core.util.ConfigManager2
import app.core.util.CounterStore2
import app.core.util.EventBus
import app.core.util.FlowTagAdapter
import app.core.util.FunContentAdapter
import app.core.util.ItemClickListener
import app.core.util.LocalStringListStore
import app.core.util.LogUtil
import app.core.util.LoveTrickAdapter
import app.core.util.PaymentSdk
import app.core.util.QuestionListSource
import app.core.util.ReplyStylePopup
import app.core.util.ReplyStyleTagAdapter
import app.core.util.SearchHotAdapter
import app.core.util.SearchPresenter
import app.core.util.SearchResultAdapter
import app.core.util.SearchView
import app.core.util.StringLookup
import app.core.util.ToastHelper
import app.core.util.TypedHandler
import app.core.util.UserProfile
import app.core.util.isSdkReady
import app.core.util.openPayPage

/**
 * Acts as the SearchView for its presenter, and as the single click listener for every control
 * wired in initListeners and initData.
 */
class SearchActivity : BaseMvpActivity<SearchPresenter>(), SearchView, View.OnClickListener {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service, start this
         * screen. The query goes into an extra that handleIntent reads back under the same decoded
         * key.
         */
        fun start(s: String, context: Context) {
            val i = Intent(context, SearchActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.putExtra(StringLookup.decode(""), s)
            context.startActivity(i)
        }
    }

    /**
     * Counts searches actually sent to the presenter. search checks it before incrementing, so the
     * first two sends (0 and 1) skip loadCategories and the third send (2) and every later one
     * reload categories.
     */
    private var sendCount = 0
    private var replyStyleAdapter: ReplyStyleTagAdapter? = null

    // 是否为显示风格列表
    private var styleShowing = false
    /**
     * Set to false only when onSearchResult or onToast shows a non-empty result. The back paths
     * and never anything else set it back to true.
     */
    private var isSearchPage = true // 是否为输入界面（需要展示关键词界面）
    /**
     * Content id of the last list bound in onContentInfo, used to build the EventBus topic cleared
     * in onDestroy. It keeps -3 if no list was ever bound.
     */
    private var lastContentId = -3

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    /**
     * Called from onSearchConfig on every config load, so each refresh builds a new style adapter
     * and listener and then restores the saved style. Requires replyStyleList to be non-empty,
     * because the fallback reads index 0.
     */
    fun bindSearchConfig(configBean: SearchConfigBean) {
        getPresenter()?.setSearchConfig(configBean)
        replyStyleAdapter = ReplyStyleTagAdapter(this, configBean.replyStyleList)
        // Picking a tag updates the style label, the presenter and the saved profile style, then
        // reruns the search for the trimmed input. The rerun is skipped when the input is blank.
        replyStyleAdapter!!.setOnStyleSelectedListener(object : ReplyStyleTagAdapter.OnStyleSelectedListener {
            override fun onSelected(bean: ReplyStyleDetailBean) {
                val viewById =
                    findViewById<TextView>(R.id.act_search_result_style_tv)
                viewById.text = bean.desc
                getPresenter()?.setReplyStyle(bean)

                // 保存个人风格
                UserProfile.getInstance().style = bean.name

                // 需要刷新回复结果
                val inputTxt = findViewById<EditText>(R.id.activity_search_input_et).text.toString()
                val cleanTxt = inputTxt.trim()
                if (!TextUtils.isEmpty(cleanTxt)) {
                    search(cleanTxt)
                }
                AnalyticsTracker.recordEvent(StringLookup.decode(""), bean.name)
            }

        })
        // 需要将选中的风格恢复
        findViewById<TagFlowLayout>(R.id.act_search_style_tf).adapter = replyStyleAdapter
        // Restores the saved style: the loop does not break, so if two entries share the saved
        // name the last one wins. With no match, or no saved name, the first entry is chosen and
        // saved, so the next launch finds it.
        val localStyleName: String? = UserProfile.getInstance().style
        var selectedStyle: ReplyStyleDetailBean? = null
        var findDefLocal = false
        for (item in configBean.replyStyleList) {
            if (TextUtils.equals(localStyleName, item.name)) {
                selectedStyle = item
                findDefLocal = true
            }
        }
        if (!findDefLocal) {
            selectedStyle = configBean.replyStyleList.get(0)
            UserProfile.getInstance().style = selectedStyle!!.name
        }

        // Marks the restored style in the tag layout. The presenter and the label are updated
        // below so all three agree before any search runs.
        replyStyleAdapter?.selectStyle(selectedStyle!!.name, true)

        getPresenter()?.setReplyStyle(selectedStyle!!)

        findViewById<TextView>(R.id.act_search_result_style_tv).text = selectedStyle!!.desc
    }

    /**
     * When isSdkReady() is true the counter bar is hidden. Otherwise it is shown, made clickable
     * (onClick opens the pay page) and filled with the remaining count.
     */
    override fun initData() {
        super<BaseMvpActivity>.initData()
        if (isSdkReady()) {
            findViewById<ConstraintLayout>(R.id.act_search_count_root_view).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.act_search_count_root_view).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.act_search_count_root_view)
                .setOnClickListener(this@SearchActivity)
            updateSearchCount()
        }
    }

    @SuppressLint("")
    private fun updateSearchCount() {
        // Shows remaining = limit minus used, clamped at zero. For example, with limit 5, count 3
        // shows 2 of 5, count 5 shows 0 through the else branch, and count 7 shows 0 through the
        // first branch.
        val count = CounterStore2.readCounter()
        val limitCount = ConfigManager2.getSearchLimitCount()
        if (count > limitCount) {
            // The numbers are passed as arguments to getString, and the text goes through
            // Html.fromHtml, so the string resource may carry markup.
            findViewById<TextView>(R.id.act_search_count_tv).text =
                Html.fromHtml(String.format(getString(R.string.search_limit_count_desc, 0, limitCount)))
        } else {
            findViewById<TextView>(R.id.act_search_count_tv).text =
                Html.fromHtml(String.format(getString(R.string.search_limit_count_desc, limitCount - count, limitCount)))
        }


    }


    /**
     * Click feedback for the icon buttons: the view drops to half alpha and is restored 100 ms
     * later on the shared handler.
     */
    private fun playFadeAnimation(view: View) {
        view.alpha = 0.5f
        AppContextHolder3.getInstance().handler.postDelayed(object : Runnable {
            override fun run() {
                view.alpha = 1.0f
            }
        }, 100)
    }

    /**
     * Rebuilds the history tags from scratch on each callback. Tapping a tag fills the input and
     * searches with isDefault false, so the query is reported.
     */
    override fun onSearchContent(data: ArrayList<SearchContentDetailBean>) {
        //显示历史记录
        val historyTF = findViewById<TagFlowLayout>(R.id.act_search_history_tf)
        val historyAdapter = FlowTagAdapter(this, data)
        historyAdapter.setOnItemClickListener(object : FlowTagAdapter.OnItemClickListener {
            override fun onItemClick(item: SearchContentDetailBean) {
                setInputText(item.content)
                search(item.content)
            }
        })
        historyTF.adapter = historyAdapter
    }

    override fun onLoveTrickRoot(listBean: LoveTrickRootListBean?) {

        // The list is shown only for a non-null, non-empty list. Otherwise the RecyclerView is
        // hidden and no adapter is set.
        if (listBean != null && listBean.list != null && !listBean.list.isEmpty()) {
            val rlv = findViewById<RecyclerView>(R.id.act_search_result_love_trick_rlv)
            rlv.visibility = View.VISIBLE
            rlv.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
            for (item in listBean.list) {
                // Every item gets itemType 2 before the adapter is built, so the adapter receives
                // them already tagged.
                item.itemType = 2
            }

            // 查看用户的性别
            val sex: Int = UserProfile.getInstance().sex
            // 与用户性别相反
            for (item in listBean.list) {
                // Sex 1 maps to type 2, and any other value, including an unset 0, maps to type 1.
                if (sex == 1) item.setSexType(2)
                else item.setSexType(1)
            }
            findViewById<RecyclerView>(R.id.act_search_result_love_trick_rlv).adapter =
                LoveTrickAdapter(this, true, listBean.list)
        } else {
            findViewById<RecyclerView>(R.id.act_search_result_love_trick_rlv).visibility = View.GONE
        }
    }

    /**
     * Hot tags come from the same config as the styles and are rebuilt on each config load. A tap
     * fills the input, searches and records the tapped text; a null item would throw at the
     * non-null assertion.
     */
    private fun showHotSearch(configBean: SearchConfigBean) {
        //显示热门搜索
        val hotTF = findViewById<TagFlowLayout>(R.id.act_search_hot_tf)
        val hotAdapter = SearchHotAdapter(this, configBean.hotHistoryList)
        hotAdapter.setListener(object : SearchHotAdapter.OnItemClickListener {
            override fun onItemClick(item: SearchContentDetailBean?) {
                setInputText(item!!.content)
                search(item.content)
                // 埋点
                AnalyticsTracker.recordEvent(StringLookup.decode(""), item.content)
            }
        })
        hotTF.adapter = hotAdapter
    }

    /**
     * Mirrors the back-text branch of onClick. On the result view it returns to the guide view
     * instead of finishing, and it does not call super, so the system never handles the press
     * itself.
     */
    override fun onBackPressed() {

        if (isSearchPage) {
            finish()
        } else {
            isSearchPage = true
            findViewById<ConstraintLayout>(R.id.act_search_result_root_view).visibility = View.GONE
            findViewById<TextView>(R.id.ai_mark).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.act_search_guide_root_view).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.activity_search_back_tv).text = StringLookup.decode("")
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // The refresh icons reload the config with true and show the fade. The resulting
        // onSearchConfig rebuilds both the style tags and the hot tags whichever icon was tapped.
        when (v.id) {
            R.id.activity_search_back_tv -> {
                if (isSearchPage) {
                    finish()
                } else {
                    isSearchPage = true
                    // 将搜索结果页面隐藏
                    findViewById<ConstraintLayout>(R.id.act_search_result_root_view).visibility = View.GONE
                    findViewById<TextView>(R.id.ai_mark).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.act_search_guide_root_view).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.activity_search_back_tv).text = StringLookup.decode("")
                }
            }

            R.id.act_search_style_refresh_iv -> {
                getPresenter()?.loadSearchConfig(true)
                playFadeAnimation(findViewById(R.id.act_search_style_refresh_iv))
            }

            R.id.act_search_hot_refresh_iv -> {
                getPresenter()?.loadSearchConfig(true)
                playFadeAnimation(findViewById(R.id.act_search_hot_refresh_iv))
            }

            R.id.act_search_history_delete_iv -> {
                playFadeAnimation(findViewById(R.id.act_search_history_delete_iv))
                getPresenter()?.clearHistory()
            }

            // Only empties the field; results already on screen stay visible until a new search or
            // a back action.
            R.id.act_search_clear_et_iv -> {
                setInputText("")
            }

            R.id.act_search_result_style_root -> {
                showStylePopup()
            }

            // Copies the headline result, trimmed, then shows a toast and logs an event.
            R.id.act_search_start_content_root -> {
                val copyTxt =
                    findViewById<TextView>(R.id.act_search_result_start_content_tv).text.toString()
                AppUtils.copyTextAndNotify(copyTxt.trim())
                ToastHelper.showWarningToast(StringLookup.decode(""))
                AnalyticsTracker.onEvent(StringLookup.decode(""))
            }
            R.id.search_keyboard_guide -> {
                // 跳转到权限引导
                AnalyticsTracker.onEvent(StringLookup.decode(""))
                AppState.getInstance().report(StringLookup.decode(""))
                // The keyboard is hidden before the guide activity opens, so it does not stay over
                // the next screen.
                hideKeyboard()
                PermissionGuideActivity.start(this@SearchActivity)
            }

            // This view only receives clicks when initData found isSdkReady() false.
            R.id.act_search_count_root_view -> {
                // 去打开支付页面
                openPayPage(StringLookup.decode(""))
            }

        }
    }


    /**
     * Only the topic built from lastContentId is cleared, so it matches the subscription made by
     * the most recent onContentInfo.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 退出时需要将应用的订阅消息取消
        val topic = StringLookup.decode("") + lastContentId
        EventBus.getInstance().clearTopic(topic)
    }

    /**
     * setIntent comes first so that later getIntent() calls see the new extra. handleIntent then
     * fills the field, searches and reloads the config for the new query.
     */
    override fun onNewIntent(intent: Intent?) {
        super<BaseMvpActivity>.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Moves the cursor to the end of the new text; an empty string puts it at 0.
     */
    private fun setInputText(searchContent: String) {
        findViewById<EditText>(R.id.activity_search_input_et).setText(searchContent)
        findViewById<EditText>(R.id.activity_search_input_et).setSelection(searchContent.length)
    }

    /**
     * Item 0 is the headline, shown in the start-content text, and any further items go to the
     * list below it. An empty list brings back the guide view and does not count a search. A
     * non-empty list counts exactly one search, in either size branch.
     */
    override fun onSearchResult(resultListBean: SearchResultListBean) {
        if (resultListBean.list.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.act_search_result_root_view).visibility = View.GONE
            findViewById<TextView>(R.id.ai_mark).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.act_search_guide_root_view).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.activity_search_back_tv).text = StringLookup.decode("")

        } else {
            isSearchPage = false
            findViewById<ConstraintLayout>(R.id.act_search_result_root_view).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.ai_mark).visibility =
                View.VISIBLE
            findViewById<ConstraintLayout>(R.id.act_search_guide_root_view).visibility =
                View.GONE
            findViewById<TextView>(R.id.activity_search_back_tv).text = StringLookup.decode("")
        }

        // Example: with 4 items, item 0 becomes the headline and is removed from the caller's
        // list, and the other 3 fill the adapter. With 1 item only the headline shows and the list
        // is hidden.
        if (resultListBean.list.size > 1) {
            val startContent = findViewById<TextView>(R.id.act_search_result_start_content_tv)
            if (startContent != null) {
                // Items are cast to SearchResultBean, so any other element type throws here.
                val item = resultListBean.list.get(0) as SearchResultListBean.SearchResultBean
                startContent.text = item.content
            }

            resultListBean.list.removeAt(0)

            val resultRLV = findViewById<RecyclerView>(R.id.act_search_result_common_content_rlv)
            hideKeyboard()
            val resultAdapter = SearchResultAdapter(this, resultListBean.list)
            resultAdapter.setResultClickListener(object : SearchResultAdapter.ItemClickListener {
                override fun onItemClick(item: SearchResultListBean.SearchResultBean) {
                    AppUtils.copyTextAndNotify(item.content)
                    ToastHelper.showWarningToast(StringLookup.decode(""))
                    AnalyticsTracker.onEvent(StringLookup.decode(""))
                }

            })
            resultRLV.adapter = resultAdapter
            hideKeyboard()
            findViewById<RecyclerView>(R.id.act_search_result_common_content_rlv).layoutManager =
                object : LinearLayoutManager(this, VERTICAL, false) {
                    // Both scroll directions are disabled so scrolling is left to the enclosing
                    // NestedScrollView, which moves the headline and the list together.
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }
            findViewById<RecyclerView>(R.id.act_search_result_common_content_rlv).visibility =
                View.VISIBLE
            CounterStore2.incrementCounter()
            updateSearchCount()
        } else {
            if (resultListBean.list.isNotEmpty()) {
                val startContent = findViewById<TextView>(R.id.act_search_result_start_content_tv)
                val item = resultListBean.list.get(0) as SearchResultListBean.SearchResultBean
                startContent.text = item.content

                // 更新搜索次数
                CounterStore2.incrementCounter()
                updateSearchCount()
            }
            findViewById<RecyclerView>(R.id.act_search_result_common_content_rlv).visibility =
                View.GONE
        }
        // Refreshes the style label from the presenter's current style. A null presenter or style
        // leaves the label text null.
        findViewById<TextView>(R.id.act_search_result_style_tv).text =
            getPresenter()?.getReplyStyle()?.desc

        // The scroll to the top is delayed 200 ms so it runs after the new content has been laid
        // out.
        AppContextHolder3.getInstance().handler.postDelayed(object : Runnable {
            override fun run() {
                findViewById<NestedScrollView>(R.id.act_search_nsl).scrollTo(0, 0)
            }
        }, 200)
    }

    /**
     * A non-empty query extra fills the field and searches with isDefault true, which skips the
     * AppState report. An empty extra only sets a hint. A null intent does neither.
     */
    private fun handleIntent(intent: Intent?) {
        var inputContent: String = ""
        if (intent != null) {
            inputContent = intent.getStringExtra(StringLookup.decode("")) ?: ""
            if (!TextUtils.isEmpty(inputContent)) {
                setInputText(inputContent)
                // 自动触发一次查询
                search(inputContent, true)
            } else {
                // 设置输入提示
                findViewById<EditText>(R.id.activity_search_input_et).hint = StringLookup.decode("")
            }
        }
        // Asks for the config with true only when no query came in, including for a null intent.
        // inputContent stays empty in that case.
        getPresenter()?.loadSearchConfig(inputContent.isEmpty())
    }

    /**
     * Runs once the presenter exists, so the getPresenter() calls below reach it. Keyboard-guide
     * visibility follows ConfigManager2.isKeyBoardCloseChannel.
     */
    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        handleIntent(getIntent())
        getPresenter()?.loadSearchHistory()
        getPresenter()?.loadCategories()

        // 启动时显示引导文案
        if (ConfigManager2.isKeyBoardCloseChannel()) {
            findViewById<ConstraintLayout>(R.id.search_keyboard_guide).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.search_keyboard_guide).visibility = View.VISIBLE
        }
    }

    /**
     * Every listener here points at this activity, so each click is dispatched by view id in
     * onClick. The keyboard search action is wired separately in setEditorListener.
     */
    override fun initListeners() {
        super<BaseMvpActivity>.initListeners()
        // 返回回到上一页
        findViewById<TextView>(R.id.activity_search_back_tv).setOnClickListener(this@SearchActivity)
        // 风格刷新
        findViewById<View>(R.id.act_search_style_refresh_iv).setOnClickListener(this@SearchActivity)
        // 热门刷新
        findViewById<View>(R.id.act_search_hot_refresh_iv).setOnClickListener(this@SearchActivity)
        // 历史删除
        findViewById<View>(R.id.act_search_history_delete_iv).setOnClickListener(this@SearchActivity)
        // 输入清除
        findViewById<ImageView>(R.id.act_search_clear_et_iv).setOnClickListener(this@SearchActivity)
        // 风格选择
        findViewById<RelativeLayout>(R.id.act_search_result_style_root).setOnClickListener(this@SearchActivity)
        // 复制上面的结果
        findViewById<LinearLayout>(R.id.act_search_start_content_root).setOnClickListener(this@SearchActivity)
        // 开启键盘
        findViewById<ConstraintLayout>(R.id.search_keyboard_guide).setOnClickListener(this@SearchActivity)
        // 监听键盘搜索事件
        setEditorListener()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Only the first config reaches AiReplyKeyBoardService.searchConfig, and later loads never
     * replace it. Every load still rebinds the style tags and hot tags here.
     */
    override fun onSearchConfig(configBean: SearchConfigBean) {
        if (AiReplyKeyBoardService.searchConfig == null) {
            AiReplyKeyBoardService.searchConfig = configBean
        }
        bindSearchConfig(configBean)
        showHotSearch(configBean)
    }

    /**
     * A null list leaves everything untouched, including lastContentId and the subscription.
     */
    override fun onContentInfo(infoBean: FunContentInfoBean, contenBean: FunContentCategoryBean.FunContentListBean) {
        if (infoBean.list != null) {
            // 加载信息流
            // 获取是否加载更多
            var loadMoreUrl: String = ""
            lastContentId = contenBean.contentOneId
            // A non-empty loadMoreUrl from the info wins. Otherwise the category's contentOneUrl
            // is used, and the chosen value is handed to the detail screen on each click.
            if (!TextUtils.isEmpty(infoBean.loadMoreUrl)) {
                loadMoreUrl = infoBean.loadMoreUrl.toString()
            } else {
                loadMoreUrl = contenBean.contentOneUrl
            }

            // The ArrayList constructor makes a shallow copy, so clicks look up positions in the
            // copy. markLiked still edits the same item objects through infoBean.list, so the
            // adapter shows those changes.
            val copyRootListBean = ArrayList<FunContentInfoBean.FunContentDetailBean>(infoBean.list)
            val funContentAdapter = FunContentAdapter(copyRootListBean as ArrayList<BaseItemBean>)
            hideKeyboard()
            val layoutManager: LinearLayoutManager = LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
            funContentAdapter.setItemClickListener(object : ItemClickListener {
                override fun onItemClick(
                    parent: QuestionListSource<*, *>,
                    view: View,
                    position: Int
                ) {
                    val itemBean = copyRootListBean.get(position)
                    // 处理点击事件 加载相应数据
                    AnalyticsTracker.recordEventKeyValue(
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        itemBean.title
                    )
                    // Starts the detail screen with the application context, the clicked item's
                    // fields, the whole info bean and the clicked position.
                    FunContentDetailActivity.start(
                        this@SearchActivity.applicationContext, FunDetailData(
                            itemBean.detailUrl,
                            itemBean.title,
                            itemBean.categoryId,
                            itemBean.articleId,
                            loadMoreUrl
                        ),
                        infoBean,
                        position
                    )
                }
            })
            val voiceContentRlv =
                findViewById<RecyclerView>(R.id.voice_fragment_fun_list_content_rl)
            voiceContentRlv.layoutManager = layoutManager
            voiceContentRlv.adapter = funContentAdapter

            //订阅 collect
            val bus = EventBus.getInstance()
            // The topic is the decoded prefix plus the category's contentOneId, the same pattern
            // onDestroy rebuilds from lastContentId.
            val topic = StringLookup.decode("") + contenBean.contentOneId
            val handlerSub: TypedHandler<*> = object : TypedHandler<String>(topic) {
                // A message carries an article id. A null message is logged and ignored; otherwise
                // the matching item's liked flag is refreshed and the whole list is redrawn.
                override fun handle(message: String?) {
                    LogUtil.logDebugDefault(StringLookup.decode("") + message)
                    if (message != null) {
                        markLiked(message)
                        funContentAdapter.notifyDataSetChanged()
                    }
                }

                // Stops at the first item whose articleId equals the id. isAddLike is read back
                // from LocalStringListStore rather than flipped, so a repeated message gives the
                // same result.
                private fun markLiked(id: String) {
                    for (item in infoBean.list) {
                        if (item.articleId == id) {
                            item.isAddLike = LocalStringListStore.contains(
                                id
                            )
                            break
                        }
                    }
                }
            }

            bus.register(handlerSub)

        }
    }


    /**
     * Receives a single result text plus an isEnd flag. It scrolls to the top at once and shows
     * the result view for non-empty text or the guide view for empty text.
     */
    override fun onToast(result: String, isEnd: Boolean) {
        LogUtil.logTagged(StringLookup.decode("") + result + StringLookup.decode("") + isEnd)

        findViewById<NestedScrollView>(R.id.act_search_nsl).scrollTo(0, 0)

        if (TextUtils.isEmpty(result)) {

            findViewById<ConstraintLayout>(R.id.act_search_result_root_view).visibility = View.GONE
            findViewById<TextView>(R.id.ai_mark).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.act_search_guide_root_view).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.activity_search_back_tv).text = StringLookup.decode("")
        } else {
            isSearchPage = false
            findViewById<ConstraintLayout>(R.id.act_search_result_root_view).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.ai_mark).visibility =
                View.VISIBLE
            findViewById<ConstraintLayout>(R.id.act_search_guide_root_view).visibility =
                View.GONE
            findViewById<TextView>(R.id.activity_search_back_tv).text = StringLookup.decode("")
        }
        if (!TextUtils.isEmpty(result)) {
            val startContent = findViewById<TextView>(R.id.act_search_result_start_content_tv)
            startContent.text = result

            // Only a call with non-empty text and isEnd true counts a search. Calls with isEnd
            // false replace the headline without touching the counter.
            if (isEnd) {
                // 更新搜索次数
                CounterStore2.incrementCounter()
                updateSearchCount()
            }

        }

        // This path fills only the headline, so the extra-results list is always hidden here.
        findViewById<RecyclerView>(R.id.act_search_result_common_content_rlv).visibility =
            View.GONE
        findViewById<TextView>(R.id.act_search_result_style_tv).text =
            getPresenter()?.getReplyStyle()?.desc
    }

    /**
     * Blank content returns before anything is reported or counted. isDefault true, used by
     * handleIntent, skips the AppState report, but the analytics event is still recorded.
     */
    fun search(content: String, isDefault: Boolean = false) {
        if (TextUtils.isEmpty(content)) return
        if (!isDefault) {
            AppState.getInstance()
                .report(StringLookup.decode("") + content)
        }

        // 搜索开始需要确认是否达到免费阈值
        AnalyticsTracker.recordEvent(StringLookup.decode(""), content)
        val maxCount: Int = ConfigManager2.getSearchLimitCount()
        val savedCount: Int = CounterStore2.readCounter()
        // Searching is blocked only when all three conditions hold: VIP is open, isSdkReady() is
        // false, and the saved count has reached the limit. With limit 5, a count of 4 still
        // searches and 5 opens the pay page. The counter itself is raised by the result callbacks,
        // not here.
        if (ConfigManager2.isVipOpen() && !isSdkReady() && savedCount >= maxCount) {
            //显示支付页
            ToastHelper.showDefaultToast(StringLookup.decode(""))
            val payGuideId = StringLookup.decode("")
            PaymentSdk.openWebPage(this, payGuideId)
        } else {
            // The page is scrolled to the top 200 ms after the request is made, and onSearchResult
            // scrolls it again once results arrive.
            AppContextHolder3.getInstance().handler.postDelayed(object : Runnable {
                override fun run() {
                    findViewById<NestedScrollView>(R.id.act_search_nsl).scrollTo(0, 0)
                }
            }, 200)
            getPresenter()?.search(content)
            if (sendCount > 1) {
                getPresenter()?.loadCategories()
            }
            sendCount++
        }
    }


    /**
     * Only IME_ACTION_SEARCH triggers a search, using the trimmed text; blank text is dropped by
     * search. The listener returns false, so the action is reported as not handled.
     */
    private fun setEditorListener() {
        //设置监听
        findViewById<EditText>(R.id.activity_search_input_et).setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val inputTxt =
                    findViewById<EditText>(R.id.activity_search_input_et).text.toString()
                        .trim()
                search(inputTxt)
            }
            false
        }
    }

    /**
     * styleShowing blocks a second popup while one is open and is cleared in the dismiss listener.
     * If show returns null, neither listener is attached.
     */
    private fun showStylePopup() {
        // 弹出风格选择弹窗
        if (styleShowing) return
        styleShowing = true
        val anchorView: RelativeLayout = findViewById<RelativeLayout>(R.id.act_search_result_style_root)
        val popup = ReplyStylePopup.show(
            this@SearchActivity,
            anchorView,
            getPresenter()?.getSearchConfig()
        )
        popup?.setListener(object : ReplyStylePopup.OnStyleSelectedListener {
            // Keeps the popup and the tag layout in step: the presenter, the tag selection and the
            // saved profile style are all set before the search runs again on the trimmed input.
            override fun onSelected(bean: ReplyStyleDetailBean) {

                getPresenter()?.setReplyStyle(bean)
                replyStyleAdapter?.selectStyle(bean.name, true)

                // 保存当前选择的风格
                UserProfile.getInstance().style = bean.name

                // 需要刷新回复结果
                val inputTxt = findViewById<EditText>(R.id.activity_search_input_et).text.toString()
                search(inputTxt.trim())
            }

        })

        popup?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                styleShowing = false
            }
        })
    }

}

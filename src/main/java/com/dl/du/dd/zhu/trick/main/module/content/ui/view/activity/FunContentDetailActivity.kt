/*
 * Shows one article in a web view with a recommendation list under it, and lets the user step to
 * the previous or next entry of the list it was opened from. The companion start packs the
 * article, that list and an index into the intent, and afterPresenterCreated unpacks them into
 * detailData, contentInfo and position. It then wires page progress to the loading overlay and
 * asks the presenter for recommendations, which arrive in onFunContentLoaded. Navigation replaces
 * detailData and position, then updateDetailViews redraws the page, like icon, counts and
 * prev/next buttons from that shared state.
 */
package com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dl.dd.zhu.lib.R
import com.dl.dd.zhu.trick.common.ui.view.ActivityWebView
import com.dl.dd.zhu.trick.common.ui.view.WebLoadingLayout
import com.dl.du.dd.zhu.trick.main.bean.BaseItemBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunDetailData
import app.core.util.BaseMvpActivity
import app.core.util.AnalyticsTracker
import app.core.util.EventBus
import app.core.util.CounterStore3
import app.core.util.FunContentAdapter
import app.core.util.FunContentListener
import app.core.util.FunContentPresenter
import app.core.util.ItemClickListener
import app.core.util.LocalStringListStore
import app.core.util.Logger
import app.core.util.PaymentSdk
import app.core.util.BrowseCountUtils
import app.core.util.QuestionListSource
import app.core.util.EnterNew
import app.core.util.StringDecoder

class FunContentDetailActivity : BaseMvpActivity<FunContentPresenter>(), FunContentListener, View.OnClickListener {

    /**
     * Extra keys shared by start and afterPresenterCreated; writer and reader must use the same
     * constants for the extras to be found.
     */
    companion object {
        @JvmField
        val EXTRA_DETAIL_DATA = StringDecoder.decode("")
        @JvmField
        val EXTRA_CONTENT_INFO = StringDecoder.decode("")
        @JvmField
        val EXTRA_POSITION = StringDecoder.decode("")

        /**
         * Does nothing when checkLogin fails, so callers get no launch and no error.
         * FLAG_ACTIVITY_NEW_TASK lets this run from a non-activity context, as the item click
         * below does with applicationContext. The extras are read back with getSerializableExtra,
         * so both beans must be serializable for the casts there to succeed.
         */
        fun start(context: Context, data: FunDetailData, contentMore: FunContentInfoBean, position: Int) {
            if (!PaymentSdk.helper.checkLogin()) {
                return
            }
            val intent = Intent(context, FunContentDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_DETAIL_DATA, data)
            intent.putExtra(EXTRA_CONTENT_INFO, contentMore)
            intent.putExtra(EXTRA_POSITION, position)
            context.startActivity(intent)
        }
    }
    /**
     * The list this screen was opened from; position indexes into contentInfo.list, and the
     * prev/next buttons move through it.
     */
    private lateinit var contentInfo: FunContentInfoBean
    private var position: Int = 0
    /**
     * True once a hide of the loading overlay has been scheduled for the current page;
     * updateDetailViews sets it back to false.
     */
    private var loadingShown = false
    /**
     * Starts as detailData.recommendUrl and is replaced by a non-empty loadMoreUrl from the loaded
     * recommendations; it is copied into every FunDetailData built here.
     */
    private lateinit var loadMoreUrl: String
    private lateinit var detailData: FunDetailData
    private var webView: ActivityWebView? = null
    override fun getLayoutId(): Int {
        return R.layout.voice_activity_layout_fun_content_detail
    }

    override fun createPresenter(): FunContentPresenter {
        return FunContentPresenter(this)
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()

        val intent = intent ?: return
        val data = intent.getSerializableExtra(EXTRA_DETAIL_DATA)
        // Unchecked cast: a missing or mistyped extra makes it throw here.
        detailData = data as FunDetailData

       val dataList = intent.getSerializableExtra(EXTRA_CONTENT_INFO)
        contentInfo = dataList as FunContentInfoBean
        position = intent.getIntExtra(EXTRA_POSITION,0)

        webView = findViewById(R.id.voice_activity_layout_fun_detail_wb)
        loadMoreUrl = detailData.recommendUrl
        // Forwards progress to the web view's own indicator. At 100 it hides the overlay and
        // reveals the list and title bar, so these appear only once a page has fully loaded.
        // Repeated 100 callbacks are absorbed by the loadingShown guard.
        this.webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webView?.onLoadProgress(newProgress)
                if (newProgress == 100) {
                    hideLoadingLayout()
                    findViewById<RecyclerView>(R.id.voice_activity_layout_fun_detail_rlv)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.voice_activity_layout_fun_detail_title)?.visibility = View.VISIBLE
                }
            }
        }

        startLoading(detailData.webUrl)

        updateDetailViews()

        // The result comes back through onFunContentLoaded.
        presenter?.loadContent(detailData.recommendUrl)

        AnalyticsTracker.recordEvent(
            StringDecoder.decode(""),
            detailData.title
        )
        CounterStore3.incrementCount(StringDecoder.decode(""))

    }


    /**
     * A null list leaves the current recommendations untouched. Otherwise a new adapter and layout
     * manager replace the old ones on every call.
     */
    override fun onFunContentLoaded(infoBean: FunContentInfoBean) {
        if (infoBean.list != null) {
            if (!TextUtils.isEmpty(infoBean.loadMoreUrl)) {
                loadMoreUrl = infoBean.loadMoreUrl.toString()
            }

            val list = infoBean.list
            val dataList = ArrayList<BaseItemBean>(list)
            val adapter: QuestionListSource<BaseItemBean, BaseViewHolder> = FunContentAdapter(dataList)
            // Both scroll directions are turned off so the list lays out fully and scrolls with
            // its parent, matching isNestedScrollingEnabled = false in initData.
            val manager = object : LinearLayoutManager(getActivity2(),VERTICAL,false){
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter.setOnItemClickListener(object : ItemClickListener {
                override fun onItemClick(adapter: QuestionListSource<*, *>, view: View, position: Int) {
                    // Assumes every item in the adapter's list is a FunContentDetailBean.
                    val bean = dataList[position] as FunContentInfoBean.FunContentDetailBean

                    AnalyticsTracker.recordEventKeyValue(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.title
                    )

                    // Opens a new copy of this screen rather than reusing this one. The
                    // recommendation list infoBean becomes its contentInfo and the tapped index
                    // its position, so prev/next there walk the recommendations.
                    start(
                        applicationContext,
                        FunDetailData(
                            bean.detailUrl,
                            bean.title,
                            bean.categoryId,
                            bean.articleId,
                            loadMoreUrl
                        ),
                        infoBean,
                        position
                    )
                }
            })

            findViewById<RecyclerView>(R.id.voice_activity_layout_fun_detail_rlv).layoutManager = manager
            findViewById<RecyclerView>(R.id.voice_activity_layout_fun_detail_rlv).adapter = adapter
        }
    }

    override fun initListeners() {
        super.initListeners()

        findViewById<TextView>(R.id.act_fun_detail_last_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.act_fun_detail_next_tv).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.act_fun_content_unlock_root).setOnClickListener(this)
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.view_common_title_bar_tv).text = ""
        // Toggles the article id in LocalStringListStore, sets the icon to the new state and posts
        // the article id under keys built by appending categoryId.
        findViewById<ImageView>(R.id.voice_item_fun_content_three_like_iv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val select = !LocalStringListStore.contains(detailData.articleId)
                if (select) {
                    LocalStringListStore.add(detailData.articleId)
                } else {
                    LocalStringListStore.remove(detailData.articleId)
                }

                findViewById<ImageView>(R.id.voice_item_fun_content_three_like_iv).setImageResource(
                    if (select) R.mipmap.voice_fun_content_live_select
                    else R.mipmap.voice_fun_content_live_not_select
                )
                EventBus.getInstance().post(
                    StringDecoder.decode("") + detailData.categoryId,
                    detailData.articleId
                )
                EventBus.getInstance().post(
                    StringDecoder.decode("") + detailData.categoryId,
                    detailData.articleId
                )
                EventBus.getInstance().post(
                    StringDecoder.decode("") + detailData.categoryId,
                    detailData.articleId
                )
            }
        })
    }

    override fun initData() {
        super.initData()

        findViewById<RecyclerView>(R.id.voice_activity_layout_fun_detail_rlv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.voice_activity_layout_fun_detail_rlv).isNestedScrollingEnabled = false

        updateUnlockVisibility()
    }

    /**
     * Prev and next reuse the current loadMoreUrl and rebuild detailData from contentInfo.list at
     * the new index. They rely on updatePageButtons having made the button unclickable at either
     * end.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_common_title_bar_iv -> {
                finish()
            }
            R.id.act_fun_detail_last_tv -> {//上一篇
                // Example: position 3 becomes 2 and entry 2 of the list is shown.
                position--
                val itemList = contentInfo.list!!
                // 文章列表
                val infoBean = itemList[position]
                val detailUrl = infoBean.detailUrl
                val title = infoBean.title
                val categoryId = infoBean.categoryId
                val articleId = infoBean.articleId
                detailData = FunDetailData(detailUrl, title, categoryId, articleId, loadMoreUrl)
                updateDetailViews()
            }
            R.id.act_fun_detail_next_tv -> {//下一篇
                position++
                val itemList = contentInfo.list!!
                // 文章列表
                val infoBean = itemList[position]
                val detailUrl = infoBean.detailUrl
                val title = infoBean.title
                val categoryId = infoBean.categoryId
                val articleId = infoBean.articleId
                detailData = FunDetailData(detailUrl, title, categoryId, articleId, loadMoreUrl)
                updateDetailViews()
            }
            // Hands the unlock action to the payment helper; onRestart rechecks the banner when
            // the user comes back.
            R.id.act_fun_content_unlock_root -> {
                PaymentSdk.helper.tryOpenPage(StringDecoder.decode(""))
            }
        }
    }

    /**
     * Called on first load and after every prev/next step.
     */
    private fun updateDetailViews() {
        //文章内容
        Logger.logDebug(StringDecoder.decode("") + detailData + StringDecoder.decode("") + contentInfo.list?.size + StringDecoder.decode("") + position)
        // Re-arms hideLoadingLayout so the next 100% progress hides the overlay again, which is
        // shown again here.
        loadingShown = false
        findViewById<WebLoadingLayout>(R.id.voice_activity_layout_fun_detail_wb_loading).visibility=View.VISIBLE
        webView?.setLoadUrl(detailData.webUrl)


        findViewById<ImageView>(R.id.voice_item_fun_content_three_like_iv)
            .setImageResource(
                if (LocalStringListStore.contains(detailData.articleId)) {
                    R.mipmap.voice_fun_content_live_select
                } else {
                    R.mipmap.voice_fun_content_live_not_select
                }
            )

        // Both counts are divided by 10000 as doubles before formatting, e.g. 25000 becomes 2.5.
        findViewById<TextView>(R.id.voice_item_content_list_three_read_count_tv).text = String.format(
            StringDecoder.decode(""),
            BrowseCountUtils.getBrowseCount(detailData.articleId) * 1.0 / 10000
        )

        findViewById<TextView>(R.id.voice_item_content_list_right_live_count_tv).text = String.format(
            StringDecoder.decode(""),
            EnterNew.nextDelay(detailData.articleId) * 1.0 / 10000
        )

        updatePageButtons()
    }

    private fun hideLoadingLayout() {
        // Schedules at most one hide per page load.
        if (loadingShown) {
            return
        }
        loadingShown = true
        // The overlay is removed 200 ms after loading completes rather than at once.
        findViewById<WebLoadingLayout>(R.id.voice_activity_layout_fun_detail_wb_loading).postDelayed({ findViewById<WebLoadingLayout>(R.id.voice_activity_layout_fun_detail_wb_loading).visibility=View.GONE }, 200)

    }

    private fun startLoading(url: String) {
        findViewById<WebLoadingLayout>(R.id.voice_activity_layout_fun_detail_wb_loading).loadWebPage(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, and only if the web view was found.
        webView?.destroyWebView()
    }

    /**
     * Example with five entries: at position 0 prev is disabled and next enabled, at 4 next is
     * disabled, and with one entry both are disabled.
     */
    private fun updatePageButtons() {
        if (position == 0) {
            findViewById<TextView>(R.id.act_fun_detail_last_tv).isClickable = false
            findViewById<TextView>(R.id.act_fun_detail_last_tv).setBackgroundResource(R.drawable.shape_fun_content_detail_next_not_left)
        } else {
            findViewById<TextView>(R.id.act_fun_detail_last_tv).setBackgroundResource(R.drawable.shape_fun_content_detail_next_yes_left)
            findViewById<TextView>(R.id.act_fun_detail_last_tv).isClickable = true
        }
        // Throws if contentInfo.list is null.
        val itemCount = contentInfo.list!!.size
        if (position == itemCount - 1) {
            findViewById<TextView>(R.id.act_fun_detail_next_tv).setBackgroundResource(R.drawable.shape_fun_content_detail_next_not_right)
            findViewById<TextView>(R.id.act_fun_detail_next_tv).isClickable = false
        } else {
            findViewById<TextView>(R.id.act_fun_detail_next_tv).isClickable = true
            findViewById<TextView>(R.id.act_fun_detail_next_tv).setBackgroundResource(R.drawable.shape_fun_content_detail_next_yes_right)
        }
    }

    override fun onBackPressed() {
        // Back first walks the web page history and closes the screen only when there is nothing
        // to go back to.
        if (webView?.canGoBack() ==true) {
            webView!!.goBack()
            return
        }
        super.onBackPressed()
    }

    /**
     * 解锁页显示
     */
    private fun updateUnlockVisibility() {
        if (PaymentSdk.helper.needsRelogin()) {
            findViewById<RelativeLayout>(R.id.act_fun_content_unlock_root).visibility = View.GONE
            findViewById<View>(R.id.act_fun_content_unlock_view).visibility = View.GONE
            findViewById<View>(R.id.act_fun_content_unlock_view2).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.act_fun_content_unlock_root).visibility = View.VISIBLE
            findViewById<View>(R.id.act_fun_content_unlock_view).visibility = View.VISIBLE
            findViewById<View>(R.id.act_fun_content_unlock_view2).visibility = View.VISIBLE
            findViewById<View>(R.id.act_fun_content_unlock_view2).setOnClickListener(this@FunContentDetailActivity)
            findViewById<View>(R.id.act_fun_content_unlock_view).setOnClickListener(this@FunContentDetailActivity)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Rechecks the banner on return from another screen, such as the page opened by
        // tryOpenPage.
        updateUnlockVisibility()
    }
}

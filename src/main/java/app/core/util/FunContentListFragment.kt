/*
 * Shows one category of fun-content articles in a RecyclerView. newInstance stores categoryId and
 * url in the arguments, and initData reads them and asks FunContentLoader for the first page. The
 * presenter answers through one of three methods: showContentDetail builds the adapter, click
 * handling and like handler; showContentInfo appends a page; showEmptyState covers an empty
 * result. A per-category EventBus handler refreshes an article's like flag from
 * LocalStringListStore, and onDestroyView clears that topic.
 */
package app.core.util

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.BaseItemBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunDetailData
import com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity.FunContentDetailActivity
import kotlinx.android.synthetic.main.voice_fragment_layout_fun_list_content.*

class FunContentListFragment : BaseFragment<FunContentLoader>(), FunContentInfoView {


    // Replaced in initData from the arguments, where a missing key reads as 0. It also forms the
    // suffix of the EventBus topic name, so registering and clearing must use the same value.
    private var categoryId = 1
    // lateinit: set only in initData when arguments exist, so the fragment must come from
    // newInstance before any load or click reads it.
    private lateinit var url : String
    private lateinit var loadMoreUrl: String
    // Created only in showContentDetail; showContentInfo and the like handler read it, so they
    // need that call to have run first.
    private lateinit var adapter : FunContentAdapter

    companion object {

        private val CATEGORY_ID_KEY = StringLookup.decode("")
        private val URL_KEY = StringLookup.decode("")

        fun newInstance(categoryId: Int, url: String): FunContentListFragment {
            val fragment = FunContentListFragment()

            val bundle = Bundle()
            bundle.putInt(CATEGORY_ID_KEY, categoryId)
            bundle.putString(URL_KEY, url)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): FunContentLoader {
        return FunContentLoader(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.voice_fragment_layout_fun_list_content
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()

        arguments?.let {
            // An absent url becomes the empty string, which skips the first load below.
            url = it.getString(URL_KEY, "")
            categoryId = it.getInt(CATEGORY_ID_KEY)

            //加载数据
            if (!TextUtils.isEmpty(url)) {
                presenter.loadFunContent(categoryId, url)
            }

            // Starts as the first-page url; showContentDetail replaces it whenever the response
            // carries a non-empty loadMoreUrl.
            loadMoreUrl = url
        }

    }


    override fun showEmptyState() {
        voice_fragment_fun_list_content_rl.loadMoreFinish(true, false)
    }

    override fun showContentDetail(bean: FunContentInfoBean) {
        // A null list returns before any adapter is built, leaving the screen as it was.
        if (bean.list == null) {
            return
        }
        if (!TextUtils.isEmpty(bean.loadMoreUrl)) {
            loadMoreUrl = bean.loadMoreUrl.toString()
        }
        //取出来数据
        val data = mutableListOf<FunContentInfoBean.FunContentDetailBean>()
        // Copies bean.list into a fresh list from mutableListOf, which is an ArrayList, as the
        // cast below needs.
        data.addAll(bean.list)

        // A new adapter is made on every call, replacing any earlier one together with its data.
        adapter = FunContentAdapter(data as ArrayList<BaseItemBean>)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // Clicks index the local data list by position. loadMoreUrl is read at click time, so the
        // detail page gets the latest value reported, along with the first-page bean and the
        // position.
        adapter.setOnItemClickListener { _, _, position ->
            val contentDetailBean = data[position] ?: throw NullPointerException(StringLookup.decode(""))
            //统计文章点击

            AnalyticsTracker.recordEventKeyValue(
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""), contentDetailBean.title)

            //打开文章详情页面
            FunContentDetailActivity.start(applicationContext,
                    FunDetailData(contentDetailBean.detailUrl, contentDetailBean.title, contentDetailBean.categoryId,
                            contentDetailBean.articleId, loadMoreUrl), bean, position)
        }

        //加载数据和打开列表项动作的处理
        voice_fragment_fun_list_content_rl.let {
            it.layoutManager = layoutManager

            // Load-more then calls presenter.loadFunContent with the same categoryId and url as
            // the first request, and loadMoreFinish(false, true) clears the load-more state.
            it.adapter = adapter

            //加载更多
            LoadMoreHelper.attachLoadMore(it) { presenter.loadFunContent(categoryId, url) }


            //重置加载更多状态
            it.loadMoreFinish(false, true)


            //点赞后处理
            EventBus.getInstance().register(object : TypedHandler<String>(StringLookup.decode("") + categoryId) {
                // Receives like events for this category; data is the liked article's id, and a
                // null id is ignored.
                override fun handle(data: String?) {
                    LogUtil.logDebugDefault(StringLookup.decode("") + data)
                    
                    data?.let {
                        //1.根据点赞了的文章id  更新改变的内容是否被点赞
                        updateAddLike(it)

                        //2.刷新列表
                        adapter.notifyDataSetChanged()
                    }
                }

                /**
                 * 根据文章id 更新列表数据中的点赞状态
                 */
                private fun updateAddLike(data: String) {
                    // Linear scan that stops at the first item with that articleId. Every item is
                    // cast to FunContentDetailBean, so the adapter must hold only those.
                    var i = 0
                    while (i < adapter.data.size) {
                        val detail = adapter.data[i] as FunContentInfoBean.FunContentDetailBean
                        if (detail.articleId == data) {
                            // Reads the flag from LocalStringListStore instead of flipping it, so
                            // repeated events for the same id give the same result.
                            detail.addLike = LocalStringListStore.contains(data)
                            break
                        }
                        i++
                    }
                }
            })
        }
    }


    /**
     * 追加加载更多的数据
     */
    override fun showContentInfo(bean: FunContentInfoBean) {
        //重置加载更多状态
        voice_fragment_fun_list_content_rl.loadMoreFinish(false, true)

        //取出来数据
        val data = mutableListOf<FunContentInfoBean.FunContentDetailBean>()
        data.addAll(bean.list)

        // Appends to the adapter's own list and redraws all rows, so showContentDetail must
        // already have created the adapter.
        adapter.data.addAll(data)
        adapter.notifyDataSetChanged()
    }

    /**
     * 清理事件
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Builds the topic name from the same prefix and categoryId used when the like handler was
        // registered.
        EventBus.getInstance().clearTopic(StringLookup.decode("") + categoryId)
    }

}

/*
 * Builds the paging footer for a SwipeRecyclerView. It creates a DefineLoadMoreView tinted with
 * one theme colour and registers it as footer and load-more view. The given listener is registered
 * on the list, and the footer's own trigger calls that same listener.
 */
package app.core.util

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.ui.view.DefineLoadMoreView
import com.yanzhenjie.recyclerview.SwipeRecyclerView

object LoadMoreHelper {
    /**
     * A single empty state set matches every view state, so the one colour applies in all states.
     */
    fun createLoadingColors(context: Context): ColorStateList {
        val themeColor = ContextCompat.getColor(context,
                R.color.app_base_swipe_refresh_color)
        val colors = intArrayOf(themeColor)
        val state = arrayOfNulls<IntArray>(1)
        state[0] = IntArray(0)
        return ColorStateList(state, colors)
    }

    fun attachLoadMore(recyclerView: SwipeRecyclerView, listener: SwipeRecyclerView.LoadMoreListener): DefineLoadMoreView {
        // The view is built from the context in AppContextHolder3, not from an activity.
        val loadMoreView = DefineLoadMoreView(AppContextHolder3.getAppContext())
        loadMoreView.setLoadViewColor(createLoadingColors(AppContextHolder3.getAppContext()))

        // A tap on the footer shows its spinner and then calls the same listener the list uses, so
        // both triggers share one load path.
        loadMoreView.setmLoadMoreListener {
            loadMoreView.showLoading()
            listener.onLoadMore()
        }
        recyclerView.addFooterView(loadMoreView) // 添加为Footer。
        recyclerView.setLoadMoreView(loadMoreView) // 设置加载更多的View。
        recyclerView.setLoadMoreListener(listener) // 加载更多的监听。
        return loadMoreView
    }
}

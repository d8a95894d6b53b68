/*
 * Gathers item-position, load-more status, load-more view and view-holder calls under one open
 * base class. As written, each of these methods throws NullPointerException instead of returning.
 */
package app.core.util

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseItemAdapter {

    fun onItemPosition(position: Int) {
        throw NullPointerException()
    }

    fun getItemState(): LoadMoreStatus {
        throw NullPointerException()
    }

    fun getItemView(): BaseLoadMoreView {
        throw NullPointerException()
    }

    fun hasItemView(): Boolean {
        throw NullPointerException()
    }

    fun setupViewHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }
}

package app.core.util

import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseItemAdapter {

    fun onItemPosition(position: Int) {
        throw NullPointerException()
    }

    fun getItemState(): ItemState {
        throw NullPointerException()
    }

    fun getItemView(): ItemView {
        throw NullPointerException()
    }

    fun hasItemView(): Boolean {
        throw NullPointerException()
    }

    fun setupViewHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }
}

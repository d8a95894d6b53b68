/*
 * Adapter helper whose two bind methods throw NullPointerException on every call, whatever is
 * passed in.
 */
package app.core.util

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseAdapterHelper {

    fun bindRecyclerView(recyclerView: RecyclerView) {
        throw NullPointerException()
    }

    fun bindViewHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }

}

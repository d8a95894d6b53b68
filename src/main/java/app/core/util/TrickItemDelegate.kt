/*
 * Per-item hooks for building a trick item view and then binding a TrickItem into its holder.
 */
package app.core.util

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class TrickItemDelegate {

    abstract fun createItemView(parent: ViewGroup): View

    abstract fun bindViewHolder(holder: BaseViewHolder, position: Int, item: TrickItem)

}

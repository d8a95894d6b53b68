/*
 * Maps each item's itemType to a layout registered through addItemType, and inflates that layout
 * when a view holder is created. Every type in the data must be registered before the list binds,
 * because an unregistered type throws.
 */
package app.core.util

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 多类型 Adapter，按 itemType 选择对应布局
 */
abstract class MultiItemAdapter<T : MultiItem, VH : BaseViewHolder>(
    data: MutableList<T>?
) : QuestionListSource<T, VH>(0, data) {

    private val itemLayouts: SparseIntArray by lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }

    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutResId = itemLayouts.get(viewType)
        // SparseIntArray.get returns 0 for a missing key, so 0 means the type was never
        // registered.
        if (layoutResId == 0) {
            val message =
                StringDecoder.decode("") + viewType + StringDecoder.decode("")
            throw IllegalArgumentException(message)
        }
        return createBaseViewHolder(parent, layoutResId)
    }


    fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        itemLayouts.put(type, layoutResId)
    }
}

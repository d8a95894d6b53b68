/*
 * Abstract generic adapter; subclasses supply the layout and the row binding. setItemClickListener
 * only hands the project's listener to BRVAH's setOnItemClickListener, so ItemClickListener's type
 * must satisfy that parameter.
 */
package app.core.util

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * BRVAH 的 BaseQuickAdapter，列表适配器以此为基类；点击回调用本工程的 [ItemClickListener]
 */
abstract class QuestionListSource<T, VH : BaseViewHolder>(@LayoutRes layoutResId: Int, data: MutableList<T>?) :
    BaseQuickAdapter<T, VH>(layoutResId, data) {

    fun setItemClickListener(listener: ItemClickListener?) {
        setOnItemClickListener(listener)
    }
}

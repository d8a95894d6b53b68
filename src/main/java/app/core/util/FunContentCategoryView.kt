/*
 * View callback that receives a FunContentCategoryBean for display.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean

interface FunContentCategoryView : BaseView {
    fun showCategory(bean: FunContentCategoryBean)
}

/*
 * Contract through which a view receives content info, content detail, or an empty-state signal.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean

interface FunContentInfoView : BaseView {
    fun showContentInfo(contentInfo: FunContentInfoBean)
    fun showContentDetail(contentDetail: FunContentInfoBean)
    fun showEmptyState()
}

/*
 * Contract that a presenter calls to render trick lists, page config, and content or detail for a
 * category tab, along with loading and empty states.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean
import com.dl.du.dd.zhu.trick.main.bean.MainPageConfig
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean

interface TrickContentView : BaseView {
    fun showTrickList(bean: KeyBoardLoveTrickRootBean?)


    fun showConfig(bean: MainPageConfig?)

    fun showLoading(done: Boolean)

    fun showContent(detailBean: FunContentInfoBean, tabBean: FunContentCategoryBean.FunContentListBean)

    fun showEmpty()

    fun showDetail(detailBean: FunContentInfoBean, tab: FunContentCategoryBean.FunContentListBean)
}

/*
 * Callbacks a search screen implements to receive content details, trick roots, results, config,
 * content info and toast messages.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean
import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean
import com.dl.du.dd.zhu.trick.main.bean.SearchResultListBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean

interface SearchView : BaseView {
    fun onSearchContent(searchContentDetail: ArrayList<SearchContentDetailBean>)
    /**
     * This is the only callback that may receive a null bean.
     */
    fun onLoveTrickRoot(loveTrickRootListBean: LoveTrickRootListBean?)
    fun onSearchResult(searchResultListBean: SearchResultListBean)
    fun onSearchConfig(searchConfigBean: SearchConfigBean)

    /**
     * Content info arrives together with the category item it was loaded for.
     */
    fun onContentInfo(funContentInfoBean: FunContentInfoBean, listBean: FunContentCategoryBean.FunContentListBean)

    fun onToast(msg: String, isQuery: Boolean)
}

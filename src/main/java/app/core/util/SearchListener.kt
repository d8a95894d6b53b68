/*
 * View callbacks for a search screen: config and keyboard detail delivery, keyword changes, search
 * start and keyboard hiding.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.KeyBoardTryConfig
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean

interface SearchListener : BaseView {
    fun onSearchConfigLoaded(response: SearchConfigBean)
    fun onKeywordChanged(keyword: String)
    fun onKeyboardDetailLoaded(data: KeyBoardTryConfig.KeyBoardTalkDetailInfo)
    fun onSearchStart()
    fun onKeyboardHidden()
}

/*
 * View callbacks for question delivery, empty or failed results, keyword changes and loading more.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.PeopleSayQuestionBean

interface PeopleSayListener : BaseView {
    fun onQuestionLoaded(response: PeopleSayQuestionBean)
    fun onEmptyData()
    fun onError()
    fun onKeywordChanged(keyword: String)
    fun onLoadMore()
}

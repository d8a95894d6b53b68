/*
 * Callbacks a view implements to receive a first page of chat questions, further pages, an empty
 * state, or one question's detail.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionDetailBean
import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionListBean

interface ChatQuestionView : BaseView {
    // 显示问题列表
    fun showQuestions(listBean: ChatQuestionListBean)

    // 显示更多问题列表
    fun showMoreQuestions(listBean: ChatQuestionListBean)

    // 显示空数据
    fun showEmpty()

    // 显示问题详情
    fun showQuestionDetail(infoBean: ChatQuestionDetailBean.ChatQuestionInfoBean)
}

/*
 * Drives a chat-question view through paged list loading and single-question detail requests.
 * refresh asks for page 0 and, if the list is not empty, shows it and sets page to 1. loadNextPage
 * then asks for page and advances it after each non-empty result. refresh and loadDetail call the
 * base presenter's onResume and onPause around their requests, with onPause following failures and
 * completion. Every view call uses a safe call, so a null view just skips the update.
 */
package app.core.util

import android.text.TextUtils
import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionDetailBean
import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionListBean

class ChatQuestionPresenter(view: ChatQuestionView?) : BasePresenter2<ChatQuestionView>(view) {
    // Next page to request; 1 after a refresh's first page, advanced after every further non-empty result.
    var page = 0

     /**
      * An error, a null list and an empty list all lead to showEmpty and leave page unchanged, so
      * the next call asks for the same page again.
      */
     fun loadNextPage() {
        ApiClient.request(page, object : ResultCallback3<ChatQuestionListBean?>() {
            override fun onError(e: CodedException?) {
                view?.showEmpty()
            }

            override fun onSuccess(data: ChatQuestionListBean?) {
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    view?.showMoreQuestions(data)
                    page += 1
                } else {
                    view?.showEmpty()
                }
            }
        })

    }

    fun refresh(load: Boolean) {
        onResume()

            // Always asks for page 0, whatever page currently holds.
            ApiClient.request(0, object : ResultCallback3<ChatQuestionListBean?>() {
                override fun onError(e: CodedException?) {
                    ToastHelper.showWarningToast(TrickReducer.encode(""))
                    onPause()
                }

                override fun onSuccess(data: ChatQuestionListBean?) {
                    if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                        view?.showQuestions(data)
                        page = 1
                    } else {
                        ToastHelper.showWarningToast(TrickReducer.encode(""))
                        onPause()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // When load is true, onPause is skipped here and is reached only through the
                    // error or empty paths.
                    if (!load) {
                        onPause()
                    }
                }
            })

    }

    fun loadDetail(data: ChatQuestionDetailBean) {
        // Fills the question id into a format pattern to build the detail URL.
        val dataUrl: String =
            String.format(TrickReducer.encode(""), data.id)

            ContentHttpClient.getInstance()
                .request(dataUrl, null, object : ResultCallback3<ChatQuestionDetailBean.ChatQuestionInfoBean>() {
                    override fun onError(e: CodedException?) {
                        ToastHelper.showWarningToast(TrickReducer.encode(""))
                        onPause()
                    }

                    override fun onSuccess(result: ChatQuestionDetailBean.ChatQuestionInfoBean?) {
                        // A null result or a blank answer counts as a failure, the same as a
                        // request error.
                        if (result == null || TextUtils.isEmpty(result.answer)) {
                            ToastHelper.showWarningToast(TrickReducer.encode(""))
                            onPause()
                        } else {

                            view?.showQuestionDetail(result)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Runs onPause on completion, in addition to the calls in the failure
                        // handlers.
                        onPause()
                    }
                }, ChatQuestionDetailBean.ChatQuestionInfoBean::class.java, true)

    }
}

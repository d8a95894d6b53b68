/*
 * Presenter that sends a question to AiRequestSender2 and loads a question bean over HTTP,
 * reporting results to a PeopleSayListener view. askQuestion runs only when PaymentSdk reports a
 * login and the call limit is not reached. It stores the text in keyword, which onReply sends
 * again later. Each non-empty answer raises BadgeCounter, and checkLimitReached compares that
 * counter with the limit from ConfigManager2.
 */
package app.core.util

import android.text.TextUtils
import com.dl.du.dd.zhu.trick.main.bean.PeopleSayQuestionBean

class QuestionPresenter(listener: PeopleSayListener?) :
    BasePresenter2<PeopleSayListener>(listener) {

    @JvmField
    var keyword: String? = null

    fun onReply() {
        val keyword = keyword
        // A null or empty keyword sends nothing, so onReply before any question is asked does
        // nothing.
        if (TextUtils.isEmpty(keyword)) return
        askQuestion(keyword!!)
    }

    fun askQuestion(fin: String) {
        if (!PaymentSdk.helper.checkLogin()) return
        if (checkLimitReached()) return

        // This uses view!!, so it throws if no view is attached, unlike the callbacks below, which
        // skip a null view.
        view!!.showMessage(StringLookup.decode(""), true)
        this.keyword = fin
        AiRequestSender2.requestAi(fin, object : AiCallback {
            override fun onError(message: String?) {
                view?.onEmptyData()
                view?.hideLoading()
            }

            override fun onSuccess(result: String?) {
                view?.hideLoading()
                if (!TextUtils.isEmpty(result)) {
                    // Only non-empty answers raise the counter, so errors and empty replies do not
                    // use up the limit.
                    BadgeCounter.updateBadgeCount()
                    view?.onKeywordChanged(result!!)
                } else {
                    view?.onEmptyData()
                }
            }

        })
        // The event is recorded as soon as the request is sent, before any answer arrives.
        AnalyticsTracker.recordEvent(StringLookup.decode(""), fin)
    }

    /**
     * 检查调用次数是否达到上限
     */
    fun checkLimitReached(): Boolean {
        // When isSdkReady is true, no limit applies.
        if (isSdkReady()) return false
        val currentCount = BadgeCounter.getBadgeCount()
        val limit = ConfigManager2.getTeacherLimitCount()
        LogUtil.logDebug(
            StringLookup.decode("")
                    + currentCount
                    + StringLookup.decode("")
                    + limit
        )
        // With a count of 5 and a limit of 5 the call is blocked, a warning is shown and the view
        // gets onLoadMore; with a count of 4 it goes ahead.
        return if (currentCount >= limit) {
            ToastHelper.showWarningToast(StringLookup.decode(""))
            view?.onLoadMore()
            true
        } else {
            false
        }
    }

    fun loadQuestion(keyword: String) {
        view?.dismissLoading()
        ContentHttpClient.instance().fetch(StringLookup.decode("") + keyword,
            null,
            object : ResultCallback3<PeopleSayQuestionBean?>() {
                override fun onError(e: CodedException?) {
                    view?.onError()
                }

                override fun onSuccess(baseBean: PeopleSayQuestionBean?) {
                    // A null bean is reported to the view the same way as a network error.
                    if (baseBean == null) {
                        view?.onError()
                        return
                    }
                    view?.onQuestionLoaded(baseBean)
                }

                override fun onComplete() {
                    super.onComplete()
                    // The loading is hidden here, after the base onComplete step, instead of in
                    // the error and success branches.
                    view?.hideLoading()
                }
            },
            PeopleSayQuestionBean::class.java,
            true)
    }
}

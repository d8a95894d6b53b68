/*
 * Requests the love trick root list, keyed by a mark read from the launching intent, and passes a
 * non-null result to the view; errors show a warning toast.
 */
package app.core.util

import android.content.Intent
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean

class LoveTrickListPresenter(view: LoveTrickRootCallback?) :
    BasePresenter2<LoveTrickRootCallback?>(view) {
    fun loadTrickList(intent: Intent?) {
        // Without an intent, the request is made with a null mark.
        val mark =
            if (intent != null) intent.getStringExtra(StringDecoder.Companion.decode("")) else null
        // onStop runs before the request, and onPause runs after it completes.
        onStop()
        ApiClient.loadLoveTrickRootList(mark, object : JsonCallback<LoveTrickRootListBean?>() {
            override fun onSuccess(bean: LoveTrickRootListBean?) {
                if (bean != null) {
                    view?.onLoveTrickRootLoaded(bean)
                }
            }

            override fun onError(error: ErrorInfo?) {
                PaymentToast.showWarningToast(StringDecoder.Companion.decode(""))
            }

            override fun onComplete() {
                super.onComplete()
                onPause()
            }
        })
    }
}

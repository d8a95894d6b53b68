/*
 * Presenter that requests the love-trick list config through ApiClient and forwards the outcome to
 * its ConfigCallback view.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.LoveTrickListConfig

class LoveTrickPresenter(
    view: ConfigCallback?
) : BasePresenter2<ConfigCallback>(view) {
    fun loadTrickList() {
        onStop()
        ApiClient.requestLoveTrickList(object : ResultCallback3<LoveTrickListConfig?>() {
            // On failure the view still gets onConfigLoaded, with null, after hideLoading, so it
            // must cope with no config.
            override fun onError(error: CodedException?) {
                ((view as BaseView?))?.hideLoading()
                ((view as ConfigCallback?))?.onConfigLoaded(null)
            }

            // The response type is nullable, so success can also deliver null.
            override fun onSuccess(response: LoveTrickListConfig?) {
                ((view as BaseView?))?.hideLoading()
                ((view as ConfigCallback?))?.onConfigLoaded(response)
            }
        })
    }
}

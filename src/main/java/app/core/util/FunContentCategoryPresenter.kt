/*
 * Requests the content category list through ContentHttpClient and passes a non-empty result to
 * the attached view. The view's loading indicator is hidden on both success and error, but only
 * while the view is still attached.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean

class FunContentCategoryPresenter(view: FunContentCategoryView?) : BasePresenter2<FunContentCategoryView>(view) {

    fun loadCategories() {
        val req = StringDecoder.decode("")
        ContentHttpClient.getInstance().request(req, null, object : ResultCallback3<FunContentCategoryBean>() {
            override fun onError(error: ErrorInfo?) {
                if (isAttached()) {
                    view.hideLoading()
                }
            }

            override fun onSuccess(result: FunContentCategoryBean?) {
                if (isAttached()) {
                    view.hideLoading()
                }
                result?.let {
                    val list = it.list
                    // A null result, a null list or an empty list is ignored, so showCategory
                    // never runs for empty data.
                    if (list != null && list.size > 0 && isAttached()) {
                        view.showCategory(it)
                    }
                }
            }
        }, FunContentCategoryBean::class.java, true)
    }

}

/*
 * Loads pages of content for a FunContentInfoView through ContentHttpClient, and keeps a page
 * counter that names each request and decides how the view shows the result. Each loadFunContent
 * call sends one request, tagged with the url and the current page. On success the callback
 * shuffles the returned list and sets each item's browse count, added-like count and like flag. It
 * then passes the result to the view and advances the page. Failures and empty results go to
 * showEmptyState.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import java.util.Collections

class FunContentLoader(view: FunContentInfoView?) :
    BasePresenter2<FunContentInfoView>(view) {

    /**
     * Zero-based index of the next page; it grows only after a successful, non-empty load while
     * the view is attached.
     */
    var page = 0

    fun loadFunContent(categoryId: Int, url: String) {
        // The tag joins url and page, for example "u_2" for url "u" on page 2.
        var tag = "${url}_${page}"
        ContentHttpClient.getInstance().request(tag, null,
            object : ResultCallback3<FunContentInfoBean>() {
                public override fun onError(error: CodedException?) {
                    // A failed first page shows nothing; a failure on any later page shows the
                    // empty state.
                    if (page > 0) {
                        view?.showEmptyState()
                    }
                }

                override fun onSuccess(result: FunContentInfoBean?) {
                    if (result == null) {
                        view?.showEmptyState()
                        return
                    }
                    val list = result.getList()
                    // An empty list or a detached view also falls through to showEmptyState.
                    if (list != null && list.size > 0 && isViewAttached) {
                        Collections.shuffle(result.getList())
                        for (content in result.getList()) {
                            // Both counts are raw values divided by 10000.0 before formatting, so
                            // a raw value of 25000 becomes 2.5.
                            content.setBrowserCount(
                                String.format(
                                    StringDecoder.decode(""),
                                    (BrowseCountUtils.getBrowseCount(content.getArticleId()) * 1.0 / 10000.0)
                                )
                            )
                            content.setAddLikeCount(String.format(StringDecoder.decode(""), (EnterNew.nextDelay(
                                content.getArticleId()
                            ) * 1.0 / 10000.0)))
                            content.setAddLike(
                                LocalStringListStore.contains(content.getArticleId())
                            )

                        }
                        // The first page goes to showContentDetail and every later page goes to
                        // showContentInfo.
                        if (page == 0) {
                            view?.showContentDetail(result)
                        } else {
                            view?.showContentInfo(result)
                        }
                        page += 1
                    } else {
                        view?.showEmptyState()
                    }
                }
            }, FunContentInfoBean::class.java, true)
    }
}

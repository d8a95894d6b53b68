/*
 * Presenter that pages through shuffled content categories one at a time and feeds the results to
 * a TrickContentView. loadCategories fetches the category list once and caches it, shuffles it and
 * resets the cursor. loadNext then loads the items of the category at the cursor and shows them. A
 * successful load advances the cursor, and onRefreshRequested pulls the next category behind a
 * one-second click guard. Config and keyboard-trick loads are independent requests that report
 * straight to the view, with null on failure or empty data.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean
import com.dl.du.dd.zhu.trick.main.bean.MainPageConfig
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import java.util.Collections
import kotlin.math.abs

class FunContentPresenter2(mvpView: TrickContentView?) : BasePresenter2<TrickContentView?>(mvpView) {
    /**
     * Cached category list; loadNext and loadContentInfo assume it is set, so loadCategories must
     * succeed first.
     */
    private var category: FunContentCategoryBean? = null
    /**
     * Cursor into the shuffled category list; it is the position of the next category to load.
     */
    private var index = 0
    /**
     * Time of the last accepted refresh, in epoch milliseconds, used for the one-second guard.
     */
    private var lastClickTime: Long = 0

    fun loadCategories() {
        if (category != null) {
            // Cached data is reused, and reshuffling makes each reload start from a new order.
            Collections.shuffle(category!!.list!!)
            index = 0
            loadNext(false)
        } else {
            val url: String = StringLookup.decode("")
            ContentHttpClient.getInstance().request(
                url,
                null,
                object : ResultCallback3<FunContentCategoryBean?>() {
                    override fun onError(e: CodedException?) {
                        view?.showEmpty()
                    }

                    override fun onSuccess(resultBean: FunContentCategoryBean?) {
                        if (resultBean == null) {
                            view?.showEmpty()
                            return
                        }
                        // A null list, an empty list or a detached view leaves the view untouched,
                        // with no empty state shown.
                        if (resultBean.list != null && resultBean.list!!
                                .isNotEmpty() && this@FunContentPresenter2.isViewAttached
                        ) {
                            category = resultBean
                            Collections.shuffle(category!!.list!!)
                            index = 0
                            loadNext(false)
                        }
                    }
                },
                FunContentCategoryBean::class.java,
                true
            )
        }
    }

    fun loadNext(showLoading: Boolean) {
        // Past the end: with 3 categories and index 3, the view shows empty instead of indexing
        // out of bounds.
        if (index >= category!!.list!!.size) {
            view?.showEmpty()
            return
        }
        if (showLoading) {
            view?.showLoading(false)
        }
        loadContentInfo(showLoading)
    }

    private fun loadContentInfo(refresh: Boolean) {
        val bean = category!!.list!![index]
        // On failure the cursor does not move, so the next call retries the same category.
        val url: String? = bean.contentOneUrl + StringLookup.decode("")
        ContentHttpClient.getInstance().request(
            url,
            null,
            object : ResultCallback3<FunContentInfoBean?>() {
                override fun onError(e: CodedException?) {
                    view?.showEmpty()
                }

                override fun onComplete() {
                    super.onComplete()
                    // This pairs with the showLoading(false) call that loadNext made when
                    // refreshing.
                    if (refresh) {
                        view?.showLoading(true)
                    }
                }

                override fun onSuccess(resultBean: FunContentInfoBean?) {
                    if (resultBean == null) {
                        view?.showEmpty()
                        return
                    }
                    if (resultBean.list != null && resultBean.list!!.isNotEmpty() && this@FunContentPresenter2.isViewAttached) {
                        Collections.shuffle(resultBean.list)
                        for (listBean in resultBean.list!!) {
                            // Raw counts are scaled to units of ten thousand before formatting;
                            // for example, 25000 becomes 2.5.
                            listBean.browserCount = String.format(
                                StringLookup.decode(""),
                                BrowseCountUtils.getBrowseCount(listBean.articleId) * 1.0 / 10000
                            )
                            listBean.addLikeCount = String.format(
                                StringLookup.decode(""),
                                EnterNew.nextDelay(listBean.articleId) * 1.0 / 10000
                            )
                            // The like flag comes from the locally stored set of article ids.
                            listBean.isAddLike =
                                LocalStringListStore.contains(listBean.articleId)
                        }
                        // The first category loaded after a reset goes to showDetail, and every
                        // later one goes to showContent.
                        if (index == 0) {
                            view?.showDetail(resultBean, bean)
                        } else {
                            view?.showContent(resultBean, bean)
                        }
                        // The cursor advances only on a non-empty result with the view attached.
                        index++
                    }
                }
            },
            FunContentInfoBean::class.java,
            true
        )
    }

    //获取配置
    fun loadMainConfig() {
        // onStop runs before the request, and each callback calls onPause before passing the
        // config to the view, or null on error.
        onStop()
        ApiClient.getMainConfig(object : ResultCallback3<MainPageConfig?>() {
            override fun onError(e: CodedException?) {
                onPause()
                view?.showConfig(null)
            }

            override fun onSuccess(resultBean: MainPageConfig?) {
                onPause()
                view?.showConfig(resultBean)
            }
        })
    }

    fun onRefreshRequested() {
        // Refresh is ignored until at least one category has loaded, including right after
        // loadCategories resets the cursor.
        if (index == 0) {
            return
        }
        // abs compares the gap in either direction; for example, clicks at 5000 and 5600 ms drop
        // the second one.
        if (abs(lastClickTime - System.currentTimeMillis()) < 1000) {
            return //防止重复点击
        }
        lastClickTime = System.currentTimeMillis()
        LogUtil.logTagged(StringLookup.decode("") + index)
        loadNext(true)
    }

    //爱情脑洞树根
    fun loadKeyboardTricks() {
        ApiClient.getKeyboardTricks(object : ResultCallback3<KeyBoardLoveTrickRootBean>() {
            override fun onSuccess(loveTrickRootListBean: KeyBoardLoveTrickRootBean?) {
                // Only a root with a non-empty list is passed on; anything else reaches the view
                // as null.
                if (loveTrickRootListBean != null && loveTrickRootListBean.loveTrickListBean != null && loveTrickRootListBean.loveTrickListBean!!
                        .isNotEmpty()
                ) {
                    view?.showTrickList(loveTrickRootListBean)
                } else {
                    view?.showTrickList(null)
                }
            }

            override fun onError(e: CodedException) {
                view?.showTrickList(null)
            }
        })
    }
}

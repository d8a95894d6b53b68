/*
 * Fetches a list of content entries from a URL template and trims it to five random entries when
 * it has more than five. It then fills in each entry's view count, like count and liked state, and
 * passes the result to the attached view. loadContent formats the URL and sends the request, and
 * its success callback calls pickRandomItems before filling in the entries. Errors are ignored,
 * and nothing reaches the view when the list is empty or the view has been detached.
 */
package app.core.util

import android.text.TextUtils
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import java.util.Random

class FunContentPresenter(view:FunContentListener?):BasePresenter2<FunContentListener>(view) {
    // Picks five distinct random entries from the given list
    fun pickRandomItems(list:ArrayList<FunContentInfoBean.FunContentDetailBean>):ArrayList<FunContentInfoBean.FunContentDetailBean>{
        val result = ArrayList<FunContentInfoBean.FunContentDetailBean>()
        val index = ArrayList<Int>()
        // Indices that were already drawn are skipped and drawn again, so the loop only ends once
        // the list has at least five entries; loadContent calls it only when the size is above
        // five.
        while (index.size < 5) {
            val i = Random().nextInt(list.size)
            if (index.contains(i)){
                continue
            }
            index.add(i)
            result.add(list[i])
        }
        return result
    }
    fun loadContent(url:String){
        if (TextUtils.isEmpty(url)){
            return
        }
        // The url is used as a format pattern, with the app's version code as its only argument.
        val contentUrl = String.format(url,AppUtils.getVersionCode(context))
        ContentHttpClient.instance().request(contentUrl,null,object :
            ResultCallback3<FunContentInfoBean>(){
            override fun onSuccess(result: FunContentInfoBean?) {
                // The response is delivered only when the list is non-empty and a view is
                // attached; otherwise it is dropped silently.
                if (result!=null&& result.list!=null&& result.list.size>0&&isViewAttached){
                    val list = result.list
                    if (list.size>5){
                        val resultList = pickRandomItems(list)
                        // The list is replaced in place, so the result object handed to the view
                        // holds only the picked entries.
                        list.clear()
                        list.addAll(resultList)
                    }
                    for (item in list){
                        // Counts are divided by 10000 as doubles before formatting, e.g. 25000
                        // becomes 2.5.
                        item.browserCount = String.format(StringLookup.decode(""),BrowseCountUtils.getBrowseCount(item.articleId)*1.0/10000)
                        item.addLikeCount = String.format(StringLookup.decode(""),EnterNew.nextDelay(item.articleId)*1.0/10000)
                        item.isAddLike = LocalStringListStore.contains(item.articleId)
                    }
                    view!!.onFunContentLoaded(result)
                }
            }

            // Failures are swallowed and the view gets no callback.
            override fun onError(err: CodedException?) {
            }

        },FunContentInfoBean::class.java,true)
    }
}

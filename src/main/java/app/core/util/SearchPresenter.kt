/*
 * Drives a search screen. It records queries in a history list capped at 20 entries and stored in
 * PreferenceStore2, asks AiReplyHelper for replies in a reply style, and splits the returned text
 * into result entries. It also loads the content feed of a randomly chosen category. Three fields
 * carry state between calls: the search config, the current reply style and the cached category
 * response. getDefaultReplyStyleName fills in replyStyle from the config, and loadCategories must
 * store a category before loadRandomContent can run. The base class's onResume, onStop and onPause
 * calls bracket the longer operations, and results reach the view through SearchView callbacks.
 */
package app.core.util

import android.annotation.SuppressLint
import android.text.TextUtils
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean
import com.dl.du.dd.zhu.trick.main.bean.SearchContentDetailBean
import com.dl.du.dd.zhu.trick.main.bean.SearchContentListBean
import com.dl.du.dd.zhu.trick.main.bean.SearchResultListBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentCategoryBean
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import java.util.Random
import java.util.regex.Pattern

class SearchPresenter(view: SearchView?) : BasePresenter2<SearchView>(view) {
    /**
     * Set through setSearchConfig; when replyStyle is null, getDefaultReplyStyleName takes its
     * first reply style.
     */
    @JvmField var searchConfig: SearchConfigBean? = null
    /**
     * Null until setReplyStyle or getDefaultReplyStyleName assigns it; search sends its name as
     * the style of the request.
     */
    @JvmField var replyStyle:ReplyStyleDetailBean? = null
    /**
     * Cached by loadCategories, which then makes no further requests; loadRandomContent
     * dereferences it with !!, so it must already be set.
     */
    @JvmField var category:FunContentCategoryBean? = null
    fun clearHistory(){
        onResume()
        PreferenceStore2.put(StringLookup.decode(""),"")
        val handler = AppContextHolder3.instance().handler()
        // onPause and the view update wait 1.5 seconds after onResume; the view then gets a new
        // empty list instead of the stored value being read back.
        handler.postDelayed(object :Runnable{
            override fun run() {
                onPause()
                view?.onSearchContent(ArrayList())
            }
        },1500)
    }
    fun setReplyStyle(bean: ReplyStyleDetailBean) {
        replyStyle = bean
    }
    fun setSearchConfig(bean: SearchConfigBean) {
        searchConfig = bean
    }
    @SuppressLint("DefaultLocale")
    fun search(content:String){
        // The query is saved before the request, so it enters the history even if the reply fails.
        saveSearchHistory(content)
        // Without an explicit style, the config's first style is used and, as a side effect,
        // stored as replyStyle.
        val style = if (replyStyle==null) getDefaultReplyStyleName() else replyStyle!!.name
        view!!.showMessage(StringLookup.decode(""),true)
        // Clears any earlier trick list in the view before the new request starts.
        view?.onLoveTrickRoot(null)
        AiReplyHelper.requestAiReply(style,content,AiChatClient.replyCount,object : OptionSetter{
            // Set once setOption has run, so a later error does not show the warning toast over
            // results already delivered.
            @JvmField var resultReceived = false
            override fun onError(tipMessage: String?) {
                this@SearchPresenter.onPause()
                if (!resultReceived) {
                    ToastHelper.showWarningToast(StringLookup.decode(""))
                }
            }

            override fun setOption(content: String, tag: String?,fromCache:Boolean) {
                resultReceived = true
                // onPause is called here only for cached replies; onError also calls it.
                if (fromCache) {
                    this@SearchPresenter.onPause()
                }
                if (TextUtils.isEmpty(content)){
                    ToastHelper.showWarningToast(StringLookup.decode(""))
                    return
                }
                // Text without the separator is shown as a single toast instead of a result list.
                if (!content.contains(StringLookup.decode(""))){
                    view?.onToast(content,fromCache)
                    return
                }
                val result = SearchResultListBean()
                result.list = ArrayList()
                // Each separated part becomes one entry: a part matching the pattern loses its
                // newlines and its wrapping characters, and any other non-empty part is kept
                // unchanged.
                val messages = content.split(StringLookup.decode(""))
                val pattern = StringLookup.decode("")
                for (message in messages) {
                    val m = message.replace("\n", "")
                    val r = Pattern.compile(pattern)
                    val m2 = r.matcher(m)
                    if (m2.find()){
                        // Strips the two leading characters and the trailing one around the matched entry
                        result.list.add(SearchResultListBean.SearchResultBean(m.substring(2,m.length-1)))
                    }else if (!TextUtils.isEmpty(message)){
                        // A part that does not match keeps its original newlines, and an empty
                        // part is dropped.
                        result.list.add(SearchResultListBean.SearchResultBean(message))
                    }
                }
                LogUtil.logTagged(StringLookup.decode("") + messages)
                LogUtil.logTagged(StringLookup.decode("") + result.list)
                // The empty list still reaches onSearchResult after the warning toast.
                if (result.list.size==0){
                    ToastHelper.showWarningToast(StringLookup.decode(""))
                }
                view?.onSearchResult(result)
            }
        },object :AiReplyListener{
            override fun onTrickList(result: LoveTrickRootListBean?) {
                view?.onLoveTrickRoot(result)
            }
        })
    }
    // Falls back to the first reply style of the search config and remembers it
    fun getDefaultReplyStyleName():String {
        // Both early returns leave replyStyle unchanged.
        if (searchConfig==null){
            return StringLookup.decode("")
        }
        if (searchConfig?.replyStyleList == null||searchConfig!!.replyStyleList.isEmpty())
            return StringLookup.decode("")
        // The first style is cast and stored, so later searches reuse it without calling this
        // method again.
        replyStyle = searchConfig!!.replyStyleList[0] as ReplyStyleDetailBean
        return searchConfig!!.replyStyleList[0].name
    }
    fun loadRandomContent(){
        // Needs category set with a non-empty list, which loadCategories checks before calling
        // this.
        val item = category!!.list[Random().nextInt(category!!.list.size)]
        val url = item.contentOneUrl+ StringLookup.decode("")
        ContentHttpClient.instance().request(url,null,object : ResultCallback3<FunContentInfoBean>() {
            override fun onSuccess(result: FunContentInfoBean?) {
                if (result!=null&&result.list!= null&&result.list!!.size>0&& isViewAttached){
                    for (item in result.list!!){
                        item.browserCount = String.format(StringLookup.decode(""),BrowseCountUtils.getBrowseCount(item.articleId)*1.0/10000)
                        item.addLikeCount = String.format(StringLookup.decode(""),EnterNew.nextDelay(item.articleId)*1.0/10000)
                        item.isAddLike = LocalStringListStore.contains(item.articleId)
                    }
                    // The view receives the result, with its counts filled in, together with the
                    // category entry it was loaded from.
                    view!!.onContentInfo(result,item)
                }
            }

            override fun onError(err: CodedException?) {

            }

        },FunContentInfoBean::class.java,true)
    }
    fun loadCategories(){
        // Once a category response has been stored, later calls return without a request.
        if (category!=null) {
            return
        }
        val url = StringLookup.decode("")
        ContentHttpClient.instance().request(url,null,object : ResultCallback3<FunContentCategoryBean>() {
            override fun onSuccess(result: FunContentCategoryBean?) {
                if (result!=null&&result.list!= null&&result.list.size>0&& isViewAttached){
                    category = result
                    loadRandomContent()
                }
            }

            override fun onError(err: CodedException?) {

            }

        },FunContentCategoryBean::class.java,true)
    }
    fun getSearchConfig(): SearchConfigBean? {
        return searchConfig
    }
    fun saveSearchHistory(content:String){
        var record = JsonUtils2.fromJson(
            PreferenceStore2.get(StringLookup.decode(""), ""),
            SearchContentListBean::class.java)
        // A null parse result starts a new empty record.
        if (record == null) {
            record = SearchContentListBean()
            record.list = ArrayList()
        }else{
            if (record.list ==null){
                record.list = ArrayList()
            }
        }
        var flag = false
        // Duplicates are found by exact TextUtils.equals; a repeated query is not moved to the
        // front or saved again, and the view is not notified.
        for(r in record.list){
            if (TextUtils.equals(content,r.content)){
                flag = true
                break
            }
        }
        if (!flag) {
            // Newest queries go first; when a 21st entry is inserted, the oldest, at index 20, is
            // removed, so at most 20 remain.
            record.list.add(0,SearchContentDetailBean(content))
            if (record.list.size > 20) {
                record.list.removeAt(20)
            }
            PreferenceStore2.put(StringLookup.decode(""),JsonUtils2.toJson(record))
            view?.onSearchContent(record.list)
        }
    }
    fun loadSearchHistory(){
        val record = JsonUtils2.fromJson(
            PreferenceStore2.get(StringLookup.decode(""), ""),
            SearchContentListBean::class.java)
        // A missing record shows an empty list; a record whose list is null passes null to the
        // view.
        if (record == null) {
            view?.onSearchContent(ArrayList())
        }else{
            view?.onSearchContent(record.list)
        }
    }

    fun loadSearchConfig(showDialog:Boolean){
        // With showDialog true, onStop is called before the request and onPause in onComplete;
        // with false, neither is called.
        if (showDialog) onStop()
        ApiClient.fetchSearchConfig(object : ResultCallback3<SearchConfigBean>() {
            override fun onSuccess(result: SearchConfigBean?) {
                if (result != null) {
                    view?.onSearchConfig(result)
                }
            }
            override fun onComplete() {
                super.onComplete()
                // onPause is placed here rather than in onSuccess, so a null result does not skip
                // it.
                if (showDialog) this@SearchPresenter.onPause()
            }

            // Errors produce no view callback.
            override fun onError(err: CodedException?) {}
        })
    }
    fun getReplyStyle(): ReplyStyleDetailBean? {
        return replyStyle
    }
}

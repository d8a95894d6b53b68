/*
 * Every endpoint method builds a relative path and hands it, the callback and the class to decode
 * into, to the private get, which passes them on to ContentHttpClient.getInstance().request. The
 * alias methods only forward, so keyboard tricks and search config each have several entry names
 * that reach one file. Results arrive through the ResultCallback3 given, not as return values.
 */
package app.core.util;

import com.dl.du.dd.zhu.trick.main.bean.ChatQuestionListBean;
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean;
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardTryConfig;
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickListConfig;
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean;
import com.dl.du.dd.zhu.trick.main.bean.MainPageConfig;
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean;

/**
 * The content endpoints (transport B): each is a decoded GET through ContentHttpClient, resolved
 * against the backend address.
 */
public class ApiClient {

    public static void getMainConfig(ResultCallback3<MainPageConfig> callback) {
        get("content/main_config.json", callback, MainPageConfig.class);
    }

    public static void getKeyboardTricks(ResultCallback3<KeyBoardLoveTrickRootBean> callback) {
        get("content/keyboard_love_trick.json", callback, KeyBoardLoveTrickRootBean.class);
    }

    /**
     * Same request as getKeyboardTricks; getLoveTricks is another alias for it.
     */
    public static void getLoveTrickList(ResultCallback3<KeyBoardLoveTrickRootBean> callback) {
        getKeyboardTricks(callback);
    }

    public static void getLoveTricks(ResultCallback3<KeyBoardLoveTrickRootBean> callback) {
        getKeyboardTricks(callback);
    }

    /**
     * All five search-config entry points end here and fetch the same file.
     */
    public static void fetchSearchConfig(ResultCallback3<SearchConfigBean> callback, String tag) {
        get("content/search_config.json", callback, SearchConfigBean.class);
    }

    public static void fetchSearchConfig(ResultCallback3<SearchConfigBean> callback) {
        fetchSearchConfig(callback, null);
    }

    public static void getSearchConfig(ResultCallback3<SearchConfigBean> callback, String tag) {
        fetchSearchConfig(callback, tag);
    }

    public static void getSearchConfig(ResultCallback3<SearchConfigBean> callback) {
        fetchSearchConfig(callback, null);
    }

    public static void loadSearchConfig(ResultCallback3<SearchConfigBean> callback) {
        fetchSearchConfig(callback, null);
    }

    public static void getKeyboardTryConfig(ResultCallback3<KeyBoardTryConfig> callback) {
        get("content/keyboard_try.json", callback, KeyBoardTryConfig.class);
    }

    /**
     * Unlike getLoveTrickList, this fetches a separate file and decodes it as LoveTrickListConfig.
     */
    public static void requestLoveTrickList(ResultCallback3<LoveTrickListConfig> callback) {
        get("content/love_trick_config.json", callback, LoveTrickListConfig.class);
    }

    /** One page of the chat questions; a page with no entries ends the list. */
    public static void request(int page, ResultCallback3<ChatQuestionListBean> callback) {
        get("content/chat_question_" + page + ".json", callback, ChatQuestionListBean.class);
    }

    /** The tricks of one love-trick list; mark names the list. */
    public static void loadLoveTrickRootList(String mark, ResultCallback3<LoveTrickRootListBean> callback) {
        get("content/trick/" + mark + ".json", callback, LoveTrickRootListBean.class);
    }

    /**
     * The wildcard types let one helper serve every endpoint, so the compiler no longer checks
     * that callback and class match; each caller must pair them.
     */
    private static void get(String path, ResultCallback3<?> callback, Class<?> type) {
        // Every endpoint passes null and true for the second and last arguments, so all content
        // requests share those settings.
        ContentHttpClient.getInstance().request(path, null, callback, type, true);
    }
}

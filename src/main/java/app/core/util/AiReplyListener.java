/*
 * Single-callback interface whose implementations must accept a null list.
 */
package app.core.util;

import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean;

/** Receives the love tricks matched to an AI question (none: null). */
public interface AiReplyListener {
    void onTrickList(LoveTrickRootListBean rootList);
}

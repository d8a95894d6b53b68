/*
 * Wraps one list of reply style details, set at construction and replaceable through the setter;
 * the reference is stored as passed, with no copy and no null check.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import java.util.ArrayList;

public class StyleBoardListBean {
    private ArrayList<ReplyStyleDetailBean> replyStyleList;

    public StyleBoardListBean(ArrayList<ReplyStyleDetailBean> replyStyleList) {
        this.replyStyleList = replyStyleList;
    }

    public ArrayList<ReplyStyleDetailBean> getReplyStyleList() {
        return replyStyleList;
    }

    public void setReplyStyleList(ArrayList<ReplyStyleDetailBean> replyStyleList) {
        this.replyStyleList = replyStyleList;
    }
}

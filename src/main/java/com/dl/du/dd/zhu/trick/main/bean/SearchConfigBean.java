/*
 * Maps two JSON arrays, hot_history into SearchContentDetailBean entries and reply_style into
 * ReplyStyleDetailBean entries. Either field is null when its key is missing.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;

public class SearchConfigBean
{

    @SerializedName("hot_history")
    private ArrayList<SearchContentDetailBean> hotHistoryList;

    @SerializedName("reply_style")
    private ArrayList<ReplyStyleDetailBean> replyStyleList;


    public ArrayList<SearchContentDetailBean> getHotHistoryList ()
    {
        return hotHistoryList;
    }

    public ArrayList<ReplyStyleDetailBean> getReplyStyleList ()
    {
        return replyStyleList;
    }

    public void setHotHistoryList (ArrayList<SearchContentDetailBean> hotHistoryList)
    {
        this.hotHistoryList = hotHistoryList;
    }

    public void setReplyStyleList (ArrayList<ReplyStyleDetailBean> replyStyleList)
    {
        this.replyStyleList = replyStyleList;
    }

    /**
     * Prints replyStyleList before hotHistoryList, each after a StringLookup result.
     * SearchContentDetailBean has no toString, so its entries print in Object's default form.
     */
    @Override
    public String toString ()
    {
        return StringLookup.get("") + replyStyleList + StringLookup.get("") + hotHistoryList + "}";
    }
}

/*
 * Maps a JSON object whose chat_list array is read into MainChatTrickListRootBean entries. The
 * Java field name bottomChatList differs from that key, and only the annotation decides the
 * mapping.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoveTrickListConfig
{

    @SerializedName("chat_list")
    private ArrayList<MainChatTrickListRootBean> bottomChatList;

    public ArrayList<MainChatTrickListRootBean> getBottomChatList ()
    {
        return bottomChatList;
    }

    public void setBottomChatList (ArrayList<MainChatTrickListRootBean> bottomChatList)
    {
        this.bottomChatList = bottomChatList;
    }
}

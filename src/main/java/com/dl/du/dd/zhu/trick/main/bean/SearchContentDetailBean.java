/*
 * One search entry holding a content string and an integer is_hot value. The one-argument
 * constructor leaves is_hot at 0, and the two-argument one sets it to the given value. Reports
 * item type 1.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

public class SearchContentDetailBean implements BaseItemBean
{

    @SerializedName("content")
    private String content;
    /**
     * With no no-argument constructor, Gson skips this initializer, but a missing is_hot still
     * reads as 0, the default for an int field.
     */
    @SerializedName("is_hot")
    private int isHot = 0;

    public SearchContentDetailBean (String content)
    {
        this.content = content;
    }

    public String getContent ()
    {
        return content;
    }

    public int getIsHot ()
    {
        return isHot;
    }

    public void setContent (String content)
    {
        this.content = content;
    }

    public void setIsHot (int isHot)
    {
        this.isHot = isHot;
    }

    public SearchContentDetailBean (String content, int isHot)
    {
        this.content = content;
        this.isHot = isHot;
    }


    @Override
    public int getItemType ()
    {
        return 1;
    }
}

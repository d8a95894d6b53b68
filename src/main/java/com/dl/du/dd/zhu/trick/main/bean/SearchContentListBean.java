/*
 * Maps the search_content_list JSON array into SearchContentDetailBean entries. toString joins a
 * StringLookup result with the list and a closing brace.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;

public class SearchContentListBean
{

    @SerializedName("search_content_list")
    private ArrayList<SearchContentDetailBean> list;

    public ArrayList<SearchContentDetailBean> getList ()
    {
        return list;
    }

    public void setList (ArrayList<SearchContentDetailBean> list)
    {
        this.list = list;
    }

    @Override
    public String toString ()
    {
        return StringLookup.get("") + list + "}";
    }
}

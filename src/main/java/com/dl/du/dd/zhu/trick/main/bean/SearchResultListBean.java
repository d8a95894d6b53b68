/*
 * Holds a list of search results. Each result carries one content string that Gson fills from the
 * "content" key, and reports a fixed item type through BaseItemBean.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;

public class SearchResultListBean {
    private ArrayList<SearchResultBean> list;


    public void setList(ArrayList<SearchResultBean> list) {
        this.list = list;
    }

    public ArrayList<SearchResultBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        // Appends the list's own toString after the looked-up prefix, so a list that was never set
        // prints as "null".
        return StringLookup.get("")+ list + "}";
    }

    public static class SearchResultBean implements BaseItemBean{
        @SerializedName("content")
        private String content;
        public SearchResultBean(String content) {
            this.content = content;
        }
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return StringLookup.get("")+ content + "'}";
        }

        @Override
        public int getItemType() {
            // Every result reports type 1, whatever its content.
            return 1;
        }
    }

}

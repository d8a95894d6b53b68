/*
 * Parses the content tab's category list, where each entry carries an id, a name and a URL. The
 * home tab uses that URL as the recommendation source when an article page gives no load-more URL.
 */
package com.dl.du.dd.zhu.trick.main.module.content.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** Article categories of the content tab. */
public class FunContentCategoryBean implements Serializable {
    @SerializedName("list")
    private ArrayList<FunContentListBean> list;

    public ArrayList<FunContentListBean> getList() {
        return list;
    }

    public static class FunContentListBean implements Serializable {
        /**
         * Stays 0 when the key is missing, because Gson leaves the int field at its default.
         */
        @SerializedName("content_one_id")
        private int contentOneId;
        @SerializedName("content_one_name")
        private String contentOneName;
        @SerializedName("content_one_url")
        private String contentOneUrl;

        public int getContentOneId() {
            return contentOneId;
        }

        public String getContentOneName() {
            return contentOneName;
        }

        public String getContentOneUrl() {
            return contentOneUrl;
        }
    }
}

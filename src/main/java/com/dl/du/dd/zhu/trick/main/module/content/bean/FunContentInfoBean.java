/*
 * Parses one page of a category's articles together with the URL of the next page. Each article is
 * a BaseItemBean whose item type depends on how many images it has, so a multi-type adapter can
 * pick a row layout per article. The view count, like count and like flag carry no SerializedName,
 * so Gson matches them by field name, and the app changes them afterwards through the setters.
 * MainFrag copies the list into its feed and sends the whole page along when an article is opened.
 */
package com.dl.du.dd.zhu.trick.main.module.content.bean;

import com.dl.du.dd.zhu.trick.main.bean.BaseItemBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of articles of a category, and where the next page is. */
public class FunContentInfoBean implements Serializable {
    @SerializedName("list")
    private ArrayList<FunContentDetailBean> list;
    /**
     * Null when the page has no next-page key, and MainFrag then falls back to the category's own
     * URL.
     */
    @SerializedName("load_more_url")
    private String loadMoreUrl;

    public ArrayList<FunContentDetailBean> getList() {
        return list;
    }

    public String getLoadMoreUrl() {
        return loadMoreUrl;
    }

    public static class FunContentDetailBean implements BaseItemBean {
        @SerializedName("article_id")
        private String articleId;
        @SerializedName("category_id")
        private String categoryId;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("images")
        private List<String> images;
        @SerializedName("detail_url")
        private String detailUrl;
        private String browserCount;
        private String addLikeCount;
        /**
         * Public, yet it is also read and written through isAddLike and setAddLike, so both paths
         * change the same flag.
         */
        public boolean addLike;

        /** 1: one image on the right, 2: three images. */
        @Override
        public int getItemType() {
            // A null list or one with fewer than three images gives 1. For example, two images
            // give 1, and three or more give 2.
            return images != null && images.size() >= 3 ? 2 : 1;
        }

        public String getArticleId() {
            return articleId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getBrowserCount() {
            return browserCount;
        }

        public void setBrowserCount(String browserCount) {
            this.browserCount = browserCount;
        }

        public String getAddLikeCount() {
            return addLikeCount;
        }

        public void setAddLikeCount(String addLikeCount) {
            this.addLikeCount = addLikeCount;
        }

        public boolean isAddLike() {
            return addLike;
        }

        public void setAddLike(boolean addLike) {
            this.addLike = addLike;
        }
    }
}

/*
 * Gson reads three lists of the same item type from the list, guide and functions keys. Any list
 * is null when its key is missing. Each item holds text, guide image, image, title and description
 * strings.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 会员权益配置：支付页列表与弹窗轮播、引导页宫格、挽留弹窗宫格
 */
public class VipUserFunctionConfig {
    @SerializedName("list")
    private ArrayList<VipFunctionDetailBean> list;
    @SerializedName("guide")
    private ArrayList<VipFunctionDetailBean> guide;
    @SerializedName("functions")
    private ArrayList<VipFunctionDetailBean> functions;

    public ArrayList<VipFunctionDetailBean> getList() {
        return list;
    }

    public ArrayList<VipFunctionDetailBean> getGuide() {
        return guide;
    }

    public ArrayList<VipFunctionDetailBean> getFunctions() {
        return functions;
    }

    /**
     * One benefit entry, shared by all three lists. A key missing from an entry leaves that string
     * null.
     */
    public static class VipFunctionDetailBean implements BaseItemBean {
        @SerializedName("text")
        private String text;
        @SerializedName("guide_img")
        private String guideImg;
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("desc")
        private String desc;

        public String getText() {
            return text;
        }

        public String getGuideImg() {
            return guideImg;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Always 1, so every entry uses a single layout.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}

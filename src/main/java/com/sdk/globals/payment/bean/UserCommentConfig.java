/*
 * Gson reads the comment_list key into review entries. Each entry has a comment, name, job, VIP
 * type, head icon and sex, and every entry reports item type 1.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 会员页用户评价
 */
public class UserCommentConfig {
    @SerializedName("comment_list")
    private List<UserCommentListBean> commentList;

    public List<UserCommentListBean> getCommentList() {
        return commentList;
    }

    public static class UserCommentListBean implements BaseItemBean {
        @SerializedName("comment")
        private String comment;
        @SerializedName("name")
        private String name;
        @SerializedName("job")
        private String job;
        @SerializedName("vip_type")
        private String vipType;
        /**
         * getHearIcon returns the value of the head_icon key.
         */
        @SerializedName("head_icon")
        private String hearIcon;
        /**
         * sex is an int and stays 0 when the key is missing, while vipType here is a string.
         */
        @SerializedName("sex")
        private int sex;

        public String getComment() {
            return comment;
        }

        public String getName() {
            return name;
        }

        public String getJob() {
            return job;
        }

        public String getVipType() {
            return vipType;
        }

        public String getHearIcon() {
            return hearIcon;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Always 1, so every review uses a single layout.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}

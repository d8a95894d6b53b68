/*
 * Holds one Gson-mapped comment entry of the BaseItemBean kind: the commenter's head icon, name,
 * age, sex and comment text. Its item type is the constant 1, whatever the field values are.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.StringDecryptor;

public class VipCommentDetailBean implements BaseItemBean {
    @SerializedName("user_head_icon")
    private String userHeadIcon;

    @SerializedName("comment")
    private String vipComment;

    @SerializedName("userName")
    private String userName;
    @SerializedName("sex")
    private int sex = 0;
    @SerializedName("userAge")
    private String userAge;

    @Override
    public int getItemType() {
        // Fixed at 1, unlike VipFunctionItemBean, which reports its own itemId and so can match or
        // differ from this value.
        return 1;
    }

    public int getSex() {
        return this.sex;
    }

    public String getUserAge() {
        return this.userAge;
    }

    public String getUserHeadIcon() {
        return this.userHeadIcon;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getVipComment() {
        return this.vipComment;
    }

    public void setSex(int i) {
        this.sex = i;
    }

    public void setUserAge(String str) {
        this.userAge = str;
    }

    public void setUserHeadIcon(String str) {
        this.userHeadIcon = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }

    public void setVipComment(String str) {
        this.vipComment = str;
    }

    @Override
    public String toString() {
        // Covers only the head icon and the comment text, not the name, age or sex.
        return StringDecryptor.decrypt("") + this.userHeadIcon + '\'' + StringDecryptor.decrypt("") + this.vipComment + '\'' + '}';
    }
}

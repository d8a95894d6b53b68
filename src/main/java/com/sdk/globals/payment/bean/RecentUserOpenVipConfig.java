/*
 * Gson reads the list key into the lines to scroll; the list is null when the key is missing.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 最近开通会员的用户（滚动文字）
 */
public class RecentUserOpenVipConfig {
    @SerializedName("list")
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}

/*
 * Gson reads the guide page's switch, its minimum show interval and its page show count.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付引导页配置
 */
public class VipGuideConfig {
    /** 1：开启 */
    @SerializedName("function_open")
    private int functionOpen;
    /** 两次展示的最小间隔，秒 */
    @SerializedName("show_interval")
    private int showInterval;
    @SerializedName("page_show_count")
    private int pageShowCount;

    /**
     * True only for exactly 1, so a missing key (0) or any other value means off.
     */
    public boolean getFunctionOpen() {
        return functionOpen == 1;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getPageShowCount() {
        return pageShowCount;
    }
}

/*
 * Gson fills the VIP page's privacy text, its sale dialog type and the two texts of the return
 * dialog. There are no setters, so these values only come from parsing.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 会员页通用配置
 */
public class VipCommonConfig {
    @SerializedName("vip_privacy_desc")
    private String vipPrivacyDesc;
    /** 2：退出支付页时使用首充打折弹窗 */
    @SerializedName("use_sale_dialog_type")
    private int useSaleDialogType;
    @SerializedName("re_back_dialog_title")
    private String reBackDialogTitle;
    @SerializedName("re_back_dialog_desc")
    private String reBackDialogDesc;

    public String getVipPrivacyDesc() {
        return vipPrivacyDesc;
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getUseSaleDialogType() {
        return useSaleDialogType;
    }

    public String getReBackDialogTitle() {
        return reBackDialogTitle;
    }

    public String getReBackDialogDesc() {
        return reBackDialogDesc;
    }
}

/*
 * Gson model of a server configuration response, grouping seven nested configs under their JSON
 * keys. Any key missing from the response leaves its field null, so callers must check each
 * getter's result. The price, guide and red-package parts have the same types that PaymentConfig
 * accepts through its post-build setters.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.StringDecryptor;

/**
 * @description 接口返回的配置
 **/
public class ServerConfigInfo {

    /**
     * Filled from price_config and parsed as PriceConfig, whose isShowPriceBtn may read 0 when
     * Gson leaves that key out.
     */
    @SerializedName(value = "price_config")
    private PriceConfig priceConfig;
    @SerializedName(value = "guide_config")
    private VipGuideConfig guideConfig;
    @SerializedName(value = "common_config")
    private VipCommonConfig commonConfig;
    @SerializedName(value = "user_function_config")
    private VipUserFunctionConfig userFunctionConfig;
    @SerializedName(value = "user_comment")
    private UserCommentConfig userCommentConfig;
    @SerializedName(value = "recent_open_user")
    private RecentUserOpenVipConfig recentUserOpenVipConfig;
    /**
     * Gson fills missing keys inside this object with RedPackageConfig's field defaults, but a
     * missing red_package key leaves this field null; RedPackageHelper then falls back to its own
     * defaults.
     */
    @SerializedName(value = "red_package")
    private RedPackageConfig redPackageConfig;

    /**
     * Getters return the stored reference without copying it, so changes made through the result
     * affect this object.
     */
    public VipCommonConfig getCommonConfig() {
        return commonConfig;
    }

    public VipGuideConfig getGuideConfig() {
        return guideConfig;
    }

    public PriceConfig getPriceConfig() {
        return priceConfig;
    }

    public RecentUserOpenVipConfig getRecentUserOpenVipConfig() {
        return recentUserOpenVipConfig;
    }

    public RedPackageConfig getRedPackageConfig() {
        return redPackageConfig;
    }

    public UserCommentConfig getUserCommentConfig() {
        return userCommentConfig;
    }

    public VipUserFunctionConfig getUserFunctionConfig() {
        return userFunctionConfig;
    }

    /**
     * Setters replace the nested object outright; passing null clears it.
     */
    public void setCommonConfig(VipCommonConfig commonConfig) {
        this.commonConfig = commonConfig;
    }

    public void setGuideConfig(VipGuideConfig guideConfig) {
        this.guideConfig = guideConfig;
    }

    public void setPriceConfig(PriceConfig priceConfig) {
        this.priceConfig = priceConfig;
    }

    public void setRecentUserOpenVipConfig(RecentUserOpenVipConfig recentUserOpenVipConfig) {
        this.recentUserOpenVipConfig = recentUserOpenVipConfig;
    }

    public void setRedPackageConfig(RedPackageConfig redPackageConfig) {
        this.redPackageConfig = redPackageConfig;
    }

    public void setUserCommentConfig(UserCommentConfig userCommentConfig) {
        this.userCommentConfig = userCommentConfig;
    }

    public void setUserFunctionConfig(VipUserFunctionConfig userFunctionConfig) {
        this.userFunctionConfig = userFunctionConfig;
    }

    @Override
    public String toString() {
        // Prints only the price and red-package configs through their own toString methods, with
        // null shown as "null"; the other five parts are left out.
        return StringDecryptor.decrypt("")+ priceConfig +
                StringDecryptor.decrypt("")+ redPackageConfig +
                '}';
    }
}

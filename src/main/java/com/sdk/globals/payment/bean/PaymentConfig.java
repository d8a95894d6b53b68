/*
 * Holds the SDK's integration settings, which are assembled in Builder and copied once into a
 * PaymentConfig by its private constructor. After build only the price, guide and red-package
 * sub-configs can still be replaced, through their three setters. Every other value is fixed for
 * the life of the object. The effective boolean defaults are the Builder's, because the only way
 * to create a PaymentConfig is through Builder.build.
 */
package com.sdk.globals.payment.bean;

import android.util.SparseIntArray;

import app.core.util.OnIndexChangeListener;

/**
 * @description 接入SDK配置
 **/
public class PaymentConfig {

    private String userId;
    private String appId;
    private String wxAppId;
    private String wxSecret;
    private String wxCorpId;
    private String host;
    private String cosHost;
    private String cosRegion;
    private String cosBucketName;
    private String channel;
    private PriceConfig priceConfig;
    /**
     * Builder has no field for this, so it stays null until setGuideConfig is called on the built
     * object.
     */
    private VipGuideConfig guideConfig;
    private RedPackageConfig redPackageConfig;
    /**
     * Maps int keys to int values and is supplied through Builder.setVipItemIconIds.
     */
    private SparseIntArray vipItemIconIds;
    private String serverConfig;
    private OnIndexChangeListener eventListener;
    private boolean isQuickLogin;
    private boolean isUseThirdLogin;
    /**
     * These initializers never take effect, because the constructor overwrites every boolean from
     * the builder; for example isOpenAccountRegister ends up true by default, not false.
     */
    private boolean isOpenAccountLogin = true;
    private boolean isOpenAccountLoginRightEnter = true;
    private boolean isOpenAccountRegister;
    private boolean isShowArrowBackImg;
    private boolean isRegisterSaveAccount = true;
    /**
     * Both ids stay 0 unless Builder.setGuidePageResource is called.
     */
    private int guidePageVideoResourceId;
    private int guidePageMusicResourceId;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCosBucketName() {
        return cosBucketName;
    }

    public String getCosHost() {
        return cosHost;
    }

    public String getCosRegion() {
        return cosRegion;
    }

    public OnIndexChangeListener getEventListener() {
        return eventListener;
    }

    public VipGuideConfig getGuideConfig() {
        return guideConfig;
    }

    public int getGuidePageMusicResourceId() {
        return guidePageMusicResourceId;
    }

    public int getGuidePageVideoResourceId() {
        return guidePageVideoResourceId;
    }

    public String getHost() {
        return host;
    }

    public PriceConfig getPriceConfig() {
        return priceConfig;
    }

    public RedPackageConfig getRedPackageConfig() {
        return redPackageConfig;
    }

    public String getServerConfig() {
        return serverConfig;
    }

    public String getUserId() {
        return userId;
    }

    public SparseIntArray getVipItemIconIds() {
        return vipItemIconIds;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxCorpId() {
        return wxCorpId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public boolean isOpenAccountLogin() {
        return isOpenAccountLogin;
    }

    public boolean isOpenAccountLoginRightEnter() {
        return isOpenAccountLoginRightEnter;
    }

    public boolean isOpenAccountRegister() {
        return isOpenAccountRegister;
    }

    public boolean isQuickLogin() {
        return isQuickLogin;
    }

    public boolean isRegisterSaveAccount() {
        return isRegisterSaveAccount;
    }

    public boolean isShowArrowBackImg() {
        return isShowArrowBackImg;
    }

    public boolean isUseThirdLogin() {
        return isUseThirdLogin;
    }

    /**
     * These three setters are the only way to change a built config, and they replace the stored
     * reference outright.
     */
    public void setGuideConfig(VipGuideConfig guideConfig) {
        this.guideConfig = guideConfig;
    }

    public void setPriceConfig(PriceConfig priceConfig) {
        this.priceConfig = priceConfig;
    }

    public void setRedPackageConfig(RedPackageConfig redPackageConfig) {
        this.redPackageConfig = redPackageConfig;
    }

    /**
     * Copies every field except guideConfig from the builder, and object fields such as
     * vipItemIconIds are assigned by reference, so the config and the builder share the same
     * instances.
     */
    private PaymentConfig(Builder builder) {
        this.userId = builder.userId;
        this.appId = builder.appId;
        this.wxAppId = builder.wxAppId;
        this.wxSecret = builder.wxSecret;
        this.wxCorpId = builder.wxCorpId;
        this.host = builder.host;
        this.cosHost = builder.cosHost;
        this.cosRegion = builder.cosRegion;
        this.channel = builder.channel;
        this.priceConfig = builder.priceConfig;
        this.redPackageConfig = builder.redPackageConfig;
        this.vipItemIconIds = builder.vipItemIconIds;
        this.serverConfig = builder.serverConfig;
        this.eventListener = builder.eventListener;
        this.cosBucketName = builder.cosBucketName;
        this.isQuickLogin = builder.isQuickLogin;
        this.isUseThirdLogin = builder.isUseThirdLogin;
        this.isOpenAccountLogin = builder.isOpenAccountLogin;
        this.isOpenAccountRegister = builder.isOpenAccountRegister;
        this.isShowArrowBackImg = builder.isShowArrowBackImg;
        this.guidePageVideoResourceId = builder.guidePageVideoResourceId;
        this.guidePageMusicResourceId = builder.guidePageMusicResourceId;
        this.isRegisterSaveAccount = builder.isRegisterSaveAccount;
        this.isOpenAccountLoginRightEnter = builder.isOpenAccountLoginRightEnter;
    }

    /**
     * Collects settings through chained setters, each of which stores its value and returns this
     * builder. Anything left unset stays null, 0, or the boolean default declared below.
     */
    public static class Builder {

        private String userId;
        private String appId;
        private String wxAppId;
        private String wxSecret;
        private String wxCorpId;
        private String host;
        private String cosHost;
        private String cosRegion;
        private String cosBucketName;
        private String channel;
        private PriceConfig priceConfig;
        private RedPackageConfig redPackageConfig;
        private SparseIntArray vipItemIconIds;
        private String serverConfig;
        private OnIndexChangeListener eventListener;
        /**
         * isQuickLogin, isShowArrowBackImg, isOpenAccountRegister, isOpenAccountLogin,
         * isOpenAccountLoginRightEnter and isRegisterSaveAccount default to true, and
         * isUseThirdLogin defaults to false.
         */
        private boolean isQuickLogin = true;
        private boolean isShowArrowBackImg = true;
        private boolean isUseThirdLogin;
        private boolean isOpenAccountRegister = true;
        private boolean isOpenAccountLogin = true;
        private boolean isOpenAccountLoginRightEnter = true;
        private boolean isRegisterSaveAccount = true;
        private int guidePageVideoResourceId;
        private int guidePageMusicResourceId;

        /**
         * Each call creates a new PaymentConfig from the builder's current state. Reusing the
         * builder gives configs that share the same object references, such as the listener and
         * the icon array.
         */
        public PaymentConfig build() {
            return new PaymentConfig(this);
        }

        /**
         * Unlike the other builder methods, this one has no set prefix, but it behaves the same
         * way.
         */
        public Builder isQuickLogin(boolean val) {
            isQuickLogin = val;
            return this;
        }

        public Builder setAppId(String val) {
            appId = val;
            return this;
        }

        public Builder setChannel(String val) {
            channel = val;
            return this;
        }

        public Builder setCosBucketName(String val) {
            cosBucketName = val;
            return this;
        }

        public Builder setCosHost(String val) {
            cosHost = val;
            return this;
        }

        public Builder setCosRegion(String val) {
            cosRegion = val;
            return this;
        }

        public Builder setEventListener(OnIndexChangeListener val) {
            eventListener = val;
            return this;
        }

        /**
         * Sets the video and music ids together, and calling it again overwrites both.
         */
        public Builder setGuidePageResource(int guidePageVideoResourceId,
                                            int guidePageMusicResourceId) {
            this.guidePageVideoResourceId = guidePageVideoResourceId;
            this.guidePageMusicResourceId = guidePageMusicResourceId;
            return this;
        }

        public Builder setHost(String val) {
            host = val;
            return this;
        }

        public Builder setOpenAccountLogin(boolean val) {
            isOpenAccountLogin = val;
            return this;
        }

        public Builder setOpenAccountLoginRightEnter(boolean val) {
            isOpenAccountLoginRightEnter = val;
            return this;
        }

        public Builder setOpenAccountRegister(boolean val) {
            isOpenAccountRegister = val;
            return this;
        }

        public Builder setPriceConfig(PriceConfig val) {
            priceConfig = val;
            return this;
        }

        public Builder setRedPackageConfig(RedPackageConfig val) {
            redPackageConfig = val;
            return this;
        }

        public Builder setRegisterSaveAccount(boolean val) {
            isRegisterSaveAccount = val;
            return this;
        }

        public Builder setServerConfig(String val) {
            serverConfig = val;
            return this;
        }

        public Builder setShowArrowBackImg(boolean val) {
            isShowArrowBackImg = val;
            return this;
        }

        public Builder setUseThirdLogin(boolean val) {
            isUseThirdLogin = val;
            return this;
        }

        public Builder setUserId(String val) {
            userId = val;
            return this;
        }

        public Builder setVipItemIconIds(SparseIntArray val) {
            vipItemIconIds = val;
            return this;
        }

        /**
         * The app id, secret and corp id are always set together in one call, so setting one of
         * them means passing all three.
         */
        public Builder setWxAppId(String val, String secret, String corpId) {
            wxAppId = val;
            wxSecret = secret;
            wxCorpId = corpId;
            return this;
        }
    }
}

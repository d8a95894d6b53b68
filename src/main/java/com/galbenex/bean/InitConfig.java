/*
 * Holds setup values: an app id, a channel, a core config path, a cos host, bucket name and
 * region, and an integer state. The values are assembled through the nested Builder. Each Builder
 * setter stores one value and returns the same builder so calls can be chained. build() copies
 * every value into a new InitConfig, so later changes to the builder do not reach instances
 * already built. After construction only coreConfigPath can change. Values never set stay null,
 * and state stays 0.
 */
package com.galbenex.bean;

import org.jetbrains.annotations.NotNull;

public class InitConfig  {



    private String appId;


    private String coreConfigPath;

    private String cosHost;
    private String cosBucketName;

    private String cosRegion;

    private String channel;
    private int state;

    /**
     * Copies every builder field one by one. A null builder throws NullPointerException on the
     * first read.
     */
    public InitConfig(Builder builder) {
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.cosHost = builder.cosHost;
        this.cosBucketName = builder.cosBucketName;
        this.cosRegion = builder.cosRegion;
        this.coreConfigPath = builder.coreConfigPath;
        this.state = builder.state;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCoreConfigPath() {
        return coreConfigPath;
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

    public int getState() {
        return state;
    }

    /**
     * The only setter on the built object, so the core config path is the single value that can be
     * replaced after build().
     */
    public void setCoreConfigPath(String coreConfigPath) {
        this.coreConfigPath = coreConfigPath;
    }

    public static class Builder {
        private String appId;
        private String channel;
        private String cosHost;
        private String cosBucketName;
        private String cosRegion;
        private String coreConfigPath;
        private int state;

        /**
         * Each call returns a new instance from the builder's current values, so one builder can
         * produce several configs.
         */
        public InitConfig build() {
            return new InitConfig(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCoreConfigPath(String coreConfigPath) {
            this.coreConfigPath = coreConfigPath;
            return this;
        }

        public Builder setCosBucketName(String cosBucketName) {
            this.cosBucketName = cosBucketName;
            return this;
        }

        public Builder setCosHost(String cosHost) {
            this.cosHost = cosHost;
            return this;
        }

        public Builder setCosRegion(String cosRegion) {
            this.cosRegion = cosRegion;
            return this;
        }


        /**
         * The annotation records that this setter never returns null, which holds because it
         * always returns this.
         */
        @NotNull
        public Builder setState(int state) {
            this.state = state;
            return this;
        }
    }

}

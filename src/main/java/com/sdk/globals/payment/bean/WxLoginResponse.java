/*
 * Maps only openid from the token reply; Gson skips every other key.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信 OAuth 换取 access_token 的应答
 */
public class WxLoginResponse {
    @SerializedName("openid")
    private String openId;

    public String getOpenId() {
        return openId;
    }
}

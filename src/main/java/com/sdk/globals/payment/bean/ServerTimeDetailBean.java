/*
 * Reads the server's currentTime as a long, which stays 0 when the key is absent.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

public class ServerTimeDetailBean {
    @SerializedName("currentTime")
    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }
}

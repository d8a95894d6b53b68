/*
 * Holds a server time response that Gson maps from the JSON keys "data" and "sysTime2": a nested
 * detail bean and a string time value.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.StringDecryptor;

public class ServerTimeDataBean {
    @SerializedName("data")
    private ServerTimeDetailBean data;
    @SerializedName("sysTime2")
    private String sysTime2;

    public ServerTimeDetailBean getData() {
        return data;
    }

    public String getSysTime2() {
        return sysTime2;
    }

    public void setData(ServerTimeDetailBean serverTimeDetailBean) {
        this.data = serverTimeDetailBean;
    }

    public void setSysTime2(String str) {
        this.sysTime2 = str;
    }

    @Override
    public String toString() {
        // Prints a decrypted prefix, then the detail bean's own string form, then a closing brace;
        // sysTime2 is left out.
        return StringDecryptor.decrypt("") + this.data + '}';
    }
}

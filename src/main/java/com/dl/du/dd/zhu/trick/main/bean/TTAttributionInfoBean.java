/*
 * Carries a Gson-parsed code and convert_source; code is 0 and convertSource null when their keys
 * are absent.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.StringLookup;

public class TTAttributionInfoBean {
    @SerializedName("code")
    private int code;
    @SerializedName("convert_source")
    private String convertSource;

    public int getCode() {
        return code;
    }

    public String getConvertSource() {
        return convertSource;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public void setConvertSource(String convertSource) {
        this.convertSource = convertSource;
    }

    @Override
    public String toString() {
        // Joins two looked-up strings with code and convertSource and closes with "'}"; a null
        // convertSource prints as "null".
        return StringLookup.get("")+ code +
                StringLookup.get("")+ convertSource + "'}";
    }
}

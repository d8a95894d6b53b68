/*
 * Collects a payment result map into three string fields, which are read back through getters or
 * printed together by toString. Each map key is compared against decoded constant names, and a
 * matching key fills the field for its branch.
 */
package com.sdk.globals.payment.bean;

import android.text.TextUtils;

import java.util.Map;

import app.core.util.StringDecryptor;

/**
 * @description 支付宝支付结果
 **/
public class AliPayResult {

    private String resultStatus;
    private String memo;
    private String result;

    /**
     * A null map returns at once and leaves all three fields null. Keys that match none of the
     * branches are ignored, and map keys are unique, so each field is assigned at most once.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            // The branches are tried in order and the first match wins, so a key never fills more
            // than one field.
            if (TextUtils.equals(key, StringDecryptor.decrypt(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecryptor.decrypt(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecryptor.decrypt(""))) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Joins decoded label text with the three values, and any field still null prints as
        // "null".
        return StringDecryptor.decrypt("") + resultStatus + StringDecryptor.decrypt("") + memo
                + StringDecryptor.decrypt("") + result + StringDecryptor.decrypt("");
    }
}

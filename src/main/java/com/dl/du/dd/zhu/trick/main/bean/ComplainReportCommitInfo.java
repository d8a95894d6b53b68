/*
 * Gson model for a complaint submission. The three image fields are written as firstImageUrl,
 * secondImageUrl and thirdImageUrl, although the Java fields end in AccessUrl. toString prints
 * each field after a decoded label and ends with a brace.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.StringLookup;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ComplainReportCommitInfo {
    @SerializedName("complain_type")
    private String complainType;
    @SerializedName("advice")
    private String advice;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("secondImageUrl")
    private String secondImageAccessUrl;
    @SerializedName("thirdImageUrl")
    private String thirdImageAccessUrl;
    @SerializedName("firstImageUrl")
    private String firstImageAccessUrl;
    @SerializedName("commitTime")
    private String commitTime;
    @SerializedName("device_info")
    private String deviceInfo;
    @SerializedName("user_id")
    private String userId;

    @Override
    public String toString() {
        // Prints the fields in this order: the three images, phone, advice, time, type, device and
        // user. A null field prints as "null".
        return StringLookup.decode("")
                + firstImageAccessUrl + '\'' +
                StringLookup.decode("")
                + secondImageAccessUrl + '\'' +
                StringLookup.decode("")
                + thirdImageAccessUrl + '\'' +
                StringLookup.decode("")
                + phoneNumber + '\'' +
                StringLookup.decode("")
                + advice + '\'' +
                StringLookup.decode("")
                + commitTime + '\'' +
                StringLookup.decode("")
                + complainType + '\'' +
                StringLookup.decode("")
                + deviceInfo + '\'' +
                StringLookup.decode("")
                + userId + '\'' +
                '}';
    }
}

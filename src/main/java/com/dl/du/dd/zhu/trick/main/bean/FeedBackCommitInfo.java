/*
 * Holds one feedback submission as plain string fields that Gson maps to and from the JSON keys
 * named in the SerializedName annotations. Renaming a Java field leaves the JSON format unchanged,
 * but editing an annotation changes it. Every field starts null and is filled only by Gson or the
 * setters. Nothing here checks or converts values, so commit time, device info and phone number
 * stay free-form strings.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.StringLookup;

public class FeedBackCommitInfo
{

    @SerializedName("user_id")
    private String userId;
    @SerializedName("device_info")
    private String deviceInfo;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    /**
     * The three image fields use the JSON keys firstImageUrl, secondImageUrl and thirdImageUrl,
     * while the accessors follow the Java names ending in AccessUrl.
     */
    @SerializedName("firstImageUrl")
    private String firstImageAccessUrl;
    @SerializedName("secondImageUrl")
    private String secondImageAccessUrl;
    @SerializedName("thirdImageUrl")
    private String thirdImageAccessUrl;
    @SerializedName("advice")
    private String advice;
    @SerializedName("commitTime")
    private String commitTime;

    public String getAdvice ()
    {
        return advice;
    }

    public String getCommitTime ()
    {
        return commitTime;
    }

    public String getDeviceInfo ()
    {
        return deviceInfo;
    }

    public String getFirstImageAccessUrl ()
    {
        return firstImageAccessUrl;
    }

    public String getPhoneNumber ()
    {
        return phoneNumber;
    }

    public String getSecondImageAccessUrl ()
    {
        return secondImageAccessUrl;
    }

    public String getThirdImageAccessUrl ()
    {
        return thirdImageAccessUrl;
    }

    public String getUserId ()
    {
        return userId;
    }

    public void setAdvice (String advice)
    {
        this.advice = advice;
    }

    public void setCommitTime (String commitTime)
    {
        this.commitTime = commitTime;
    }

    public void setDeviceInfo (String deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }

    public void setFirstImageAccessUrl (String firstImageAccessUrl)
    {
        this.firstImageAccessUrl = firstImageAccessUrl;
    }

    public void setPhoneNumber (String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public void setSecondImageAccessUrl (String secondImageAccessUrl)
    {
        this.secondImageAccessUrl = secondImageAccessUrl;
    }

    public void setThirdImageAccessUrl (String thirdImageAccessUrl)
    {
        this.thirdImageAccessUrl = thirdImageAccessUrl;
    }

    public void setUserId (String userId)
    {
        this.userId = userId;
    }

    /**
     * Joins StringLookup results with the three image URLs, the phone number and the advice. Each
     * value is followed by a single quote, and the text ends with "'}". User id, device info and
     * commit time are left out. A null field prints as "null" through string concatenation rather
     * than throwing.
     */
    @Override
    public String toString ()
    {
        return StringLookup.get("") + firstImageAccessUrl + "'" + StringLookup.get("") +
                secondImageAccessUrl + "'" + StringLookup.get("") + thirdImageAccessUrl + "'" +
                StringLookup.get("") + phoneNumber + "'" + StringLookup.get("") + advice + "'}";
    }
}

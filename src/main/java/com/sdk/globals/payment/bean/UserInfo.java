/*
 * Holds a Gson-mapped user record with an id, a registration time and nested VIP details. The VIP
 * getter never returns null. When vipInfo is missing, it creates an empty VipInfo and writes the
 * whole record to preferences as JSON, so the stored copy then carries that empty entry.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.JsonUtils;
import app.core.util.PreferenceHelper;
import app.core.util.StringDecryptor;

public class UserInfo {
    @SerializedName("register_time")
    private String registerTime;
    @SerializedName("userId")
    private String userId;
    @SerializedName("vip_info")
    private VipInfo vipInfo;

    public String getRegisterTime() {
        return registerTime;
    }

    public String getUserId() {
        return userId;
    }

    public VipInfo getVipInfo() {
        // vipInfo is null when the JSON had no vip_info key or setVipInfo(null) was called. The
        // replacement has all numbers at 0 and a null vipPwd. The preference write happens only on
        // the call that finds null, because the field is non-null afterwards.
        if (this.vipInfo == null) {
            this.vipInfo = new VipInfo();
            // The record is serialized after the field is assigned, so the saved JSON includes the
            // new empty VipInfo.
            PreferenceHelper.putString2(StringDecryptor.decrypt(""), JsonUtils.toJson(this));
        }
        return this.vipInfo;
    }

    public void setRegisterTime(String str) {
        this.registerTime = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    @Override
    public String toString() {
        // Includes userId and vipInfo but not registerTime.
        return StringDecryptor.decrypt("") + this.userId + '\'' + StringDecryptor.decrypt("") + this.vipInfo + '\'' + '}';
    }

    /**
     * Holds the VIP state nested under vip_info. vipPwd is read from the key "vip_p_d", and the
     * two long fields and two int fields default to 0.
     */
    public static class VipInfo {
        @SerializedName("vip_experience")
        private long vipExperience;
        @SerializedName("vip_open_time")
        private long vipOpenTime;
        @SerializedName("vip_p_d")
        private String vipPwd;
        @SerializedName("vip_valid_days")
        private int vipValidDays;
        /**
         * Stays 0 if the JSON has no vip_type key, which is also the value getVipInfo's freshly
         * created instance carries.
         */
        @SerializedName("vip_type")
        private int vipType = 0;

        public long getVipExperience() {
            return this.vipExperience;
        }

        public long getVipOpenTime() {
            return this.vipOpenTime;
        }

        public String getVipPwd() {
            return this.vipPwd;
        }

        public int getVipType() {
            return this.vipType;
        }

        public int getVipValidDays() {
            return this.vipValidDays;
        }

        public void setVipExperience(long j) {
            this.vipExperience = j;
        }

        public void setVipOpenTime(long j) {
            this.vipOpenTime = j;
        }

        public void setVipPwd(String str) {
            this.vipPwd = str;
        }

        public void setVipType(int i) {
            this.vipType = i;
        }

        public void setVipValidDays(int i) {
            this.vipValidDays = i;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + this.vipPwd + '\'' + StringDecryptor.decrypt("") + this.vipValidDays + StringDecryptor.decrypt("") + this.vipOpenTime + StringDecryptor.decrypt("") + this.vipExperience + StringDecryptor.decrypt("") + this.vipType + '}';
        }
    }
}

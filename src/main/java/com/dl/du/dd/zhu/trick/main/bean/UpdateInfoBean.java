/*
 * Describes an available update as parsed by Gson: download address, forced flag, text to show,
 * and numeric and display versions. Fields missing from the JSON stay null, false or 0.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoBean {


    @SerializedName("new_apk_url")
    private String newApkUrl;
    /**
     * The JSON key is_force fills the field isForce, which isForce() reads and setForce() writes,
     * so the annotation must stay if the field is renamed.
     */
    @SerializedName("is_force")
    private boolean isForce;
    @SerializedName("update_text")
    private String updateText;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;

    public String getNewApkUrl() {
        return newApkUrl;
    }

    public boolean isForce() {
        return isForce;
    }

    public String getUpdateText() {
        return updateText;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setNewApkUrl(String newApkUrl) {
        this.newApkUrl = newApkUrl;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

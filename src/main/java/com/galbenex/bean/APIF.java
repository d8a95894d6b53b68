/*
 * Serializable bean holding an app's name and package name. Gson fills the fields from the JSON
 * keys "ne" and "pkg". toString joins decoded labels with the two values, each value wrapped in
 * single quotes.
 */
package com.galbenex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.core.util.StringDecryptor;

public class APIF implements Serializable {

    @SerializedName("ne")
    public String appName;
    @SerializedName("pkg")
    public String appPackageName;

    public String getAppName() {
        return this.appName;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public void setAppName(String data) {
        this.appName = data;
    }

    public void setAppPackageName(String data) {
        this.appPackageName = data;
    }

    @Override
    public String toString() {
        // A null field is printed as the text "null" because string concatenation converts it that
        // way.
        return StringDecryptor.decode("")
                + this.appName
                + '\''
                + StringDecryptor.decode("")
                + this.appPackageName
                + '\''
                + '}';
    }
}

/*
 * Gson model that pairs a scene name with a list of app ids, read from the keys "sce" and "aid".
 * toString joins decoded labels with both values for logging.
 */
package com.galbenex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.util.StringDecryptor;

public class FunctionCloseInfo {

    /**
     * Null when the key is absent from the JSON. toString then prints the text "null" for it.
     */
    @SerializedName("aid")
    private List<String> appid;

    @SerializedName("sce")
    private String scene;

    public List<String> getAppid() {
        return appid;
    }

    public String getScene() {
        return scene;
    }

    public void setAppid(List<String> appid) {
        this.appid = appid;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        return StringDecryptor.decode("")
                + scene + '\''
                + StringDecryptor.decode("")
                + appid
                + '}';
    }
}

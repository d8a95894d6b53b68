/*
 * Serializable Gson model for one configuration entry: a display flag, a channel list, a scene, a
 * numeric type, a string value, and two boolean flags read from the keys "bkc" and "adc". The
 * accessors only read and write the fields. No value is checked or converted here, so any
 * interpretation of type, value or scene is left to the code that reads the entry.
 */
package com.galbenex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CoreConfigDetailModel implements Serializable {

    @SerializedName("dis")
    private boolean isDisplay;
    /**
     * Stays null when the JSON has no "channel" key, so callers must check for null before
     * iterating.
     */
    @SerializedName("channel")
    private List<String> channel;
    @SerializedName("scene")
    private String scene;
    @SerializedName("type")
    private int type;
    @SerializedName("value")
    private String value;
    /**
     * Defaults to true. Gson uses the no-argument constructor, so these initializers run and the
     * flag stays true whenever the JSON omits the key.
     */
    @SerializedName("bkc")
    private boolean blackCanUse = true;
    @SerializedName("adc")
    private boolean auditCanUse = true;


    /**
     * This explicit no-argument constructor is what lets the field initializers above apply during
     * Gson parsing.
     */
    public CoreConfigDetailModel() {
    }

    public List<String> getChannel() {
        return this.channel;
    }

    public String getScene() {
        return this.scene;
    }

    public int getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isAuditCanUse() {
        return this.auditCanUse;
    }

    public boolean isBlackCanUse() {
        return this.blackCanUse;
    }

    public boolean isDisplay() {
        return this.isDisplay;
    }

    public void setAuditCanUse(boolean auditCanUse) {
        this.auditCanUse = auditCanUse;
    }

    public void setBlackCanUse(boolean blackCanUse) {
        this.blackCanUse = blackCanUse;
    }

    public void setChannel(List<String> channel) {
        this.channel = channel;
    }

    public void setDisplay(boolean display) {
        this.isDisplay = display;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Gson fills the two lists from the channel and black_app keys, and either list stays null when
 * its key is missing. The setters let code build or change a rule.
 */
package com.galbenex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One black-app rule of the pre-config: the channels it applies to (none: every channel) and the
 * package names it blacklists.
 */
public class XAPMO implements Serializable {

    @SerializedName("channel")
    private List<String> channel;

    @SerializedName("black_app")
    private List<String> blackApp;

    public List<String> getChannel() {
        return channel;
    }

    public List<String> getBlackApp() {
        return blackApp;
    }

    public void setChannel(List<String> channel) {
        this.channel = channel;
    }

    public void setBlackApp(List<String> blackApp) {
        this.blackApp = blackApp;
    }
}

/*
 * Holds one coach question that Gson parses from the title and question keys. The home tab lists
 * the title, and a tap passes both strings to PeopleSayActivity.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A coach question on the home tab: the keyword it opens with and the question it sends. */
public class PeopleSayDetailBean implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("question")
    private String question;

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }
}

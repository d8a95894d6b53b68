/*
 * Gson fills the three strings from the name, desc and ai_tips keys and leaves null for any key
 * the JSON lacks.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One reply style of the search config: its name, the line shown for it, and the prompt template for the AI.
 */
public class ReplyStyleDetailBean implements BaseItemBean {
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("ai_tips")
    private String aiTips;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAiTips() {
        return aiTips;
    }

    /**
     * Always 1, so every reply style uses the same single item layout in a multi-type list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}

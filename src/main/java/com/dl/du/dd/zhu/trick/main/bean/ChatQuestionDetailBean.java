/*
 * Gson model for one chat question. The three fields without annotations carry local state and
 * default to closed and locked. Lombok generates the getters and setters.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChatQuestionDetailBean implements BaseItemBean{
    @SerializedName("id")
    private String id;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("answer_desc")
    private String answerDesc;
    /**
     * Has no SerializedName, so Gson maps it by its field name.
     */
    private ChatQuestionInfoBean questionInfoBean;
    private boolean isOpen=false;
    private boolean isLock=true;

    @Override
    public int getItemType() {
        // Every chat question reports item type 1.
        return 1;
    }

    @Getter
    @Setter
    public static class ChatQuestionInfoBean{
        @SerializedName("answer")
        private String answer;
    }
}

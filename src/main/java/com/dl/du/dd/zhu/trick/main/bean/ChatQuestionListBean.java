/*
 * Gson wrapper whose "data" array becomes the list of questions. The field stays null if that key
 * is missing.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChatQuestionListBean {
    @SerializedName("data")
    private ArrayList<ChatQuestionDetailBean> data;
}

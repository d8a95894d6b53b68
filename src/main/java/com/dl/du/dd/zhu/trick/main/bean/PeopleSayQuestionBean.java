/*
 * Maps a JSON data array whose entries each hold one question string. Both toString methods join a
 * StringLookup result with the field value. The outer one prints the list through
 * ArrayList.toString, which uses each entry's own toString.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;

public class PeopleSayQuestionBean
{

    @SerializedName("data")
    private ArrayList<PeopleSayQuestionDetailBean> data;


    public ArrayList<PeopleSayQuestionDetailBean> getData ()
    {
        return data;
    }

    public void setData (ArrayList<PeopleSayQuestionDetailBean> data)
    {
        this.data = data;
    }

    @Override
    public String toString ()
    {
        return StringLookup.get("") + data + "}";
    }

    /**
     * Also the element type of the questions list in PeopleQuestionListBean.
     */
    public static class PeopleSayQuestionDetailBean
    {
        @SerializedName("question")
        private String question;

        public String getQuestion ()
        {
            return question;
        }

        public void setQuestion (String question)
        {
            this.question = question;
        }

        @Override
        public String toString ()
        {
            return StringLookup.get("") + question + "'}";
        }
    }


}

/*
 * Holds the state of one row, set entirely through setters: an item type, a question list, the
 * user's input text, two boolean flags that start false, and an answer string.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import java.util.ArrayList;

public class PeopleQuestionListBean implements BaseItemBean
{
    /**
     * Starts at 0 until setItemType is called, since no constructor or initializer sets it.
     */
    private int itemType;
    private ArrayList<PeopleSayQuestionBean.PeopleSayQuestionDetailBean> questions;

    /*record user input*/
    private String userQuestion;
    /*false is default*/
    private boolean isAnswer = false;
    private boolean isClick = false;
    private String answer;


    public String getAnswer ()
    {
        return answer;
    }

    @Override
    public int getItemType ()
    {
        return itemType;
    }

    public ArrayList<PeopleSayQuestionBean.PeopleSayQuestionDetailBean> getQuestions ()
    {
        return questions;
    }

    public String getUserQuestion ()
    {
        return userQuestion;
    }

    public boolean isAnswer ()
    {
        return isAnswer;
    }

    public boolean isClick ()
    {
        return isClick;
    }


    /**
     * Overloaded with setAnswer(String): a boolean argument sets the isAnswer flag, and a String
     * argument sets the answer text, so the argument type picks which field changes.
     */
    public void setAnswer (boolean answer)
    {
        isAnswer = answer;
    }

    public void setClick (boolean click)
    {
        isClick = click;
    }

    public void setItemType (int itemType)
    {
        this.itemType = itemType;
    }

    public void setQuestions (ArrayList<PeopleSayQuestionBean.PeopleSayQuestionDetailBean> questions)
    {
        this.questions = questions;
    }

    public void setUserQuestion (String userQuestion)
    {
        this.userQuestion = userQuestion;
    }

    /**
     * Passing a null literal to setAnswer resolves to this overload, because a boolean parameter
     * cannot take null.
     */
    public void setAnswer (String answer)
    {
        this.answer = answer;
    }
}

/*
 * Gathers seven values read from one JSON object: hot searches, top guides, top searches, a single
 * bottom chat group, chat questions, people-say entries and permission experience strings. Each
 * field maps to the snake_case key in its annotation. A field stays null when its key is absent,
 * so every getter can return null. The bean only stores these values, keeping the order and
 * contents the JSON gives.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainPageConfig
{
    /**
     * Uses SearchContentDetailBean, as SearchConfigBean and SearchContentListBean also do, so a
     * change to that class alters all three mappings.
     */
    @SerializedName("hot_search_list")
    private ArrayList<SearchContentDetailBean> hotSearchList;
    @SerializedName("top_guide_list")
    private ArrayList<MainHotListDetailBean> topGuideList;
    @SerializedName("top_search_list")
    private ArrayList<MainTopSearchInfoBean> topSearchList;
    /**
     * Despite its name, this is one MainChatTrickListRootBean object, not an array, so the JSON
     * key must hold an object. An array under this key makes Gson fail to parse.
     */
    @SerializedName("bottom_chat_list")
    private MainChatTrickListRootBean bottomChatList;
    @SerializedName("chat_question_list")
    private ArrayList<ChatQuestionDetailBean> chatQuestionList;
    @SerializedName("people_say_list")
    private ArrayList<PeopleSayDetailBean> peopleSayList;
    /**
     * Stored as plain strings with no wrapper bean, in JSON order.
     */
    @SerializedName("permission_experience_list")
    private ArrayList<String> permissionExperienceList;

    public MainChatTrickListRootBean getBottomChatList ()
    {
        return bottomChatList;
    }

    public ArrayList<ChatQuestionDetailBean> getChatQuestionList ()
    {
        return chatQuestionList;
    }

    public ArrayList<SearchContentDetailBean> getHotSearchList ()
    {
        return hotSearchList;
    }

    public ArrayList<PeopleSayDetailBean> getPeopleSayList ()
    {
        return peopleSayList;
    }

    public ArrayList<String> getPermissionExperienceList ()
    {
        return permissionExperienceList;
    }

    public ArrayList<MainHotListDetailBean> getTopGuideList ()
    {
        return topGuideList;
    }

    public ArrayList<MainTopSearchInfoBean> getTopSearchList ()
    {
        return topSearchList;
    }

    public void setBottomChatList (MainChatTrickListRootBean bottomChatList)
    {
        this.bottomChatList = bottomChatList;
    }

    public void setChatQuestionList (ArrayList<ChatQuestionDetailBean> chatQuestionList)
    {
        this.chatQuestionList = chatQuestionList;
    }

    public void setHotSearchList (ArrayList<SearchContentDetailBean> hotSearchList)
    {
        this.hotSearchList = hotSearchList;
    }

    public void setPeopleSayList (ArrayList<PeopleSayDetailBean> peopleSayList)
    {
        this.peopleSayList = peopleSayList;
    }

    public void setPermissionExperienceList (ArrayList<String> permissionExperienceList)
    {
        this.permissionExperienceList = permissionExperienceList;
    }

    public void setTopGuideList (ArrayList<MainHotListDetailBean> topGuideList)
    {
        this.topGuideList = topGuideList;
    }

    public void setTopSearchList (ArrayList<MainTopSearchInfoBean> topSearchList)
    {
        this.topSearchList = topSearchList;
    }
}

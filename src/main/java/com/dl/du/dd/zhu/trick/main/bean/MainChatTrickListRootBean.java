/*
 * Describes one group of chat entries read from JSON: a name, a bgColor string, a description and
 * a detail_list array of id/name pairs. getList and setList read and write the same detailList
 * field as getDetailList and setDetailList, so both pairs see the same list. Both this bean and
 * its detail class report item type 1.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;

public class MainChatTrickListRootBean implements BaseItemBean
{

    @SerializedName("name")
    private String name;
    /**
     * Kept as the raw string from JSON; no colour parsing or checking happens here.
     */
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("desc")
    private String desc;
    @SerializedName("detail_list")
    private ArrayList<MainChatTrickListDetailBean> detailList;

    public String getBgColor ()
    {
        return bgColor;
    }

    public String getDesc ()
    {
        return desc;
    }

    public ArrayList<MainChatTrickListDetailBean> getDetailList ()
    {
        return detailList;
    }

    /**
     * Returns the same field as getDetailList.
     */
    public ArrayList<MainChatTrickListDetailBean> getList ()
    {
        return detailList;
    }

    public String getName ()
    {
        return name;
    }

    public void setBgColor (String bgColor)
    {
        this.bgColor = bgColor;
    }

    public void setDesc (String desc)
    {
        this.desc = desc;
    }

    public void setDetailList (ArrayList<MainChatTrickListDetailBean> detailList)
    {
        this.detailList = detailList;
    }


    /**
     * Replaces the same field as setDetailList.
     */
    public void setList (ArrayList<MainChatTrickListDetailBean> detailList)
    {
        this.detailList = detailList;
    }

    public void setName (String name)
    {
        this.name = name;
    }


    /**
     * Joins StringLookup results with name, desc and detailList. The list prints through
     * ArrayList.toString, which calls each element's toString. The detail class does not override
     * toString, so its elements print in Object's default form.
     */
    @Override
    public String toString ()
    {
        return StringLookup.get("") + name + "'" + StringLookup.get("") + desc + "'" +
                StringLookup.get("") + detailList + "}";
    }

    @Override
    public int getItemType ()
    {
        return 1;
    }


    /**
     * Has only a two-argument constructor, so code builds it directly from an id and a name. When
     * Gson creates one, no constructor runs, and the fields come only from the id and name keys.
     */
    public static class MainChatTrickListDetailBean implements BaseItemBean
    {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public MainChatTrickListDetailBean (String id, String name)
        {
            this.id = id;
            this.name = name;

        }

        public String getId ()
        {
            return id;
        }

        public String getName ()
        {
            return name;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public void setName (String name)
        {
            this.name = name;
        }



        @Override
        public int getItemType ()
        {
            return 1;
        }
    }
}

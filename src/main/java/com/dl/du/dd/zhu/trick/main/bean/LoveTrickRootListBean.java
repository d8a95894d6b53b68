/*
 * Holds the love_trick_list array read from JSON, where each LoveTrickDetailBean keeps a trick id,
 * a list of content strings and integer type, lock and sex fields. LoveTrickSecondDetailBean is
 * not mapped from JSON. It is built in code from one content string and carries its own item type,
 * so a list of them can mix types. The outer bean always reports item type 1, and
 * LoveTrickDetailBean reports 1 unless its public itemType is changed.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.core.util.StringLookup;

public class LoveTrickRootListBean implements BaseItemBean
{

    @SerializedName("love_trick_list")
    private ArrayList<LoveTrickDetailBean> list;

    public ArrayList<LoveTrickDetailBean> getList ()
    {
        return list;
    }

    public void setList (ArrayList<LoveTrickDetailBean> list)
    {
        this.list = list;
    }

    @Override
    public String toString ()
    {
        return StringLookup.get("") + list + "}";
    }

    @Override
    public int getItemType ()
    {
        return 1;
    }

    /**
     * The item type comes from the constructor argument and has no setter, so it is fixed for each
     * instance. The sexType initializer of 1 is always overwritten by the constructor.
     */
    public static class LoveTrickSecondDetailBean implements BaseItemBean
    {
        private int type;
        private int sexType = 1;
        private String content;

        public LoveTrickSecondDetailBean (String content, int type, int sexType)
        {
            this.content = content;
            this.type = type;
            this.sexType = sexType;
        }

        public String getContent ()
        {
            return content;
        }

        @Override
        public int getItemType ()
        {
            return type;
        }


        public int getSexType ()
        {
            return sexType;
        }

        public void setContent (String content)
        {
            this.content = content;
        }


        public void setSexType (int sexType)
        {
            this.sexType = sexType;
        }

        /**
         * Joins a StringLookup result with content and closes with "'}". A null content prints as
         * "null".
         */
        @Override
        public String toString ()
        {
            return StringLookup.get("") + content + "'}";
        }
    }

    public static class LoveTrickDetailBean implements BaseItemBean
    {
        @SerializedName("trick_id")
        private String trickId;
        /**
         * The JSON content array lands in a field named name, which is reached through getListName
         * and setListName.
         */
        @SerializedName("content")
        private List<String> name;
        /**
         * The class has the implicit no-argument constructor, so Gson runs these initializers
         * first. A missing type or sex_type key therefore leaves 1, and a missing is_lock key
         * leaves 0.
         */
        @SerializedName("type")
        private int type = 1;
        @SerializedName("is_lock")
        private int is_lock = 0;
        @SerializedName("sex_type")
        private int sexType = 1;
        /**
         * This field is public and not annotated, so Gson maps it under the key itemType. It is
         * separate from type, and it is what getItemType returns.
         */
        public int itemType = 1;


        @Override
        public int getItemType ()
        {
            return itemType;
        }

        public List<String> getListName ()
        {
            return name;
        }

        public int getSexType ()
        {
            return sexType;
        }

        public String getTrickId ()
        {
            return trickId;
        }

        public int getType ()
        {
            return type;
        }

        public void setListName (List<String> name)
        {
            this.name = name;
        }

        public void setSexType (int sexType)
        {
            this.sexType = sexType;
        }

        public void setTrickId (String trickId)
        {
            this.trickId = trickId;
        }

        public void setType (int type)
        {
            this.type = type;
        }
    }

}

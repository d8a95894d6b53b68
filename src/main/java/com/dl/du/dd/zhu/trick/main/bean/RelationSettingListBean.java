/*
 * Maps the relation_setting_list JSON array into entries that each hold one desc string. Both
 * levels report item type 1.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;

public class RelationSettingListBean implements BaseItemBean
{

    @SerializedName("relation_setting_list")
    private ArrayList<RelationSettingDetailBean> list;

    public ArrayList<RelationSettingDetailBean> getList ()
    {
        return list;
    }

    public void setList (ArrayList<RelationSettingDetailBean> list)
    {
        this.list = list;
    }

    /**
     * Prints the list through ArrayList.toString. The entries have no toString of their own, so
     * each prints in Object's default form.
     */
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
     * Has only a one-argument constructor, so code can build entries from a plain string. When
     * Gson creates one, no constructor runs, and desc comes only from the desc key.
     */
    public static class RelationSettingDetailBean implements BaseItemBean
    {
        @SerializedName("desc")
        private String desc;

        public RelationSettingDetailBean (String desc)
        {
            this.desc = desc;
        }

        public String getDesc ()
        {
            return desc;
        }

        public void setDesc (String desc)
        {
            this.desc = desc;
        }


        @Override
        public int getItemType ()
        {
            return 1;
        }
    }

}

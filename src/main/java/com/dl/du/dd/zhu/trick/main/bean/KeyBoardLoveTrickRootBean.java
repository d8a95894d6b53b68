/*
 * Models a two-level list read from JSON: the root holds the love_trick array, and each entry
 * carries a title, a description, an image string and its own item array of name/description
 * pairs. Both nested classes report item type 1 through BaseItemBean, so a consumer that switches
 * on the type sees list entries and detail entries as the same kind. The explicit no-argument
 * constructors let Gson create nested objects through them, and any field whose key is missing
 * stays null.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardLoveTrickRootBean
{

    /**
     * Null when the JSON has no love_trick key, so callers must check it before iterating.
     */
    @SerializedName("love_trick")
    private ArrayList<LoveTrickListBean> loveTrickListBean;


    public ArrayList<LoveTrickListBean> getLoveTrickListBean ()
    {
        return loveTrickListBean;
    }

    public void setLoveTrickListBean (ArrayList<LoveTrickListBean> loveTrickListBean)
    {
        this.loveTrickListBean = loveTrickListBean;
    }


    public static class LoveTrickListBean implements BaseItemBean
    {
        @SerializedName("title")
        private String title;
        @SerializedName("desc")
        private String desc;
        @SerializedName("img")
        private String img;
        /**
         * Filled from the JSON key item, and stays null if that key is absent.
         */
        @SerializedName("item")
        private List<LoveTrickDetailBean> detailBean;

        public LoveTrickListBean ()
        {
        }

        public String getDesc ()
        {
            return desc;
        }

        public List<LoveTrickDetailBean> getDetailBean ()
        {
            return detailBean;
        }

        public String getImg ()
        {
            return img;
        }

        public String getTitle ()
        {
            return title;
        }

        public void setDesc (String desc)
        {
            this.desc = desc;
        }

        public void setDetailBean (List<LoveTrickDetailBean> detailBean)
        {
            this.detailBean = detailBean;
        }

        public void setImg (String img)
        {
            this.img = img;
        }

        public void setTitle (String title)
        {
            this.title = title;
        }

        /**
         * Fixed at 1 whatever the content, the same value LoveTrickDetailBean returns, so the type
         * alone does not tell the two apart.
         */
        @Override
        public int getItemType ()
        {
            return 1;
        }

        public static class LoveTrickDetailBean implements BaseItemBean
        {
            @SerializedName("name")
            private String name;
            @SerializedName("desc")
            private String desc;

            public LoveTrickDetailBean ()
            {
            }

            public String getDesc ()
            {
                return desc;
            }

            public String getName ()
            {
                return name;
            }

            public void setDesc (String desc)
            {
                this.desc = desc;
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
}

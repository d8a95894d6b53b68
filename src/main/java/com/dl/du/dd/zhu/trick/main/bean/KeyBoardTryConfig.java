/*
 * Maps a JSON object whose list array holds entries that pair a match_name string with an array of
 * content strings. Both levels are filled only by Gson or the setters, and a missing key leaves
 * its field null.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeyBoardTryConfig
{

    @SerializedName("list")
    private ArrayList<KeyBoardTalkDetailInfo> list;

    public ArrayList<KeyBoardTalkDetailInfo> getList ()
    {
        return list;
    }

    public void setList (ArrayList<KeyBoardTalkDetailInfo> list)
    {
        this.list = list;
    }


    /**
     * In each entry, matchName comes from match_name, and content keeps the strings in JSON array
     * order, duplicates included.
     */
    public static class KeyBoardTalkDetailInfo
    {
        @SerializedName("match_name")
        private String matchName;
        @SerializedName("content")
        private ArrayList<String> content;

        public KeyBoardTalkDetailInfo ()
        {
        }

        public ArrayList<String> getContent ()
        {
            return content;
        }

        public String getMatchName ()
        {
            return matchName;
        }

        public void setContent (ArrayList<String> content)
        {
            this.content = content;
        }

        public void setMatchName (String matchName)
        {
            this.matchName = matchName;
        }
    }
}

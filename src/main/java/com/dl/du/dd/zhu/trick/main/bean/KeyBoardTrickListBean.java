/*
 * Wraps a list of LoveTrickListBean entries handed in at construction. The same list reference is
 * stored and returned, so a change made through either side shows in both.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import java.util.ArrayList;

public class KeyBoardTrickListBean
{

    private ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean> data;

    public KeyBoardTrickListBean (ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean> data)
    {
        this.data = data;
    }

    public ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean> getTrickList ()
    {
        return data;
    }

    public void setTrickList (ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean> data)
    {
        this.data = data;
    }
}

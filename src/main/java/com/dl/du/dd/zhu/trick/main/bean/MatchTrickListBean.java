/*
 * Wraps the JSON list array of MatchTrickDetailBean entries; the field is null if the key is
 * missing.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatchTrickListBean
{

	@SerializedName("list")
	private ArrayList<MatchTrickDetailBean> list;

	public ArrayList<MatchTrickDetailBean> getList ()
	{
		return list;
	}

	public void setList (ArrayList<MatchTrickDetailBean> list)
	{
		this.list = list;
	}
}

/*
 * Maps one JSON entry holding a question and three URL strings: answer_url, answer_express_url and
 * trick_url. Values are kept exactly as given and are not parsed or checked as URLs. A missing key
 * leaves its field null.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

public class MatchTrickDetailBean
{

	@SerializedName("question")
	private String question;
	@SerializedName("answer_url")
	private String answerUrl;
	@SerializedName("answer_express_url")
	private String answerExpressUrl;
	@SerializedName("trick_url")
	private String trickUrl;

	public String getAnswerExpressUrl()
	{
		return answerExpressUrl;
	}

	public String getAnswerUrl()
	{
		return answerUrl;
	}

	public String getQuestion()
	{
		return question;
	}

	public String getTrickUrl()
	{
		return trickUrl;
	}

	public void setAnswerExpressUrl(String answerExpressUrl)
	{
		this.answerExpressUrl = answerExpressUrl;
	}

	public void setAnswerUrl(String answerUrl)
	{
		this.answerUrl = answerUrl;
	}

	public void setQuestion(String question)
	{
		this.question = question;
	}

	public void setTrickUrl(String trickUrl)
	{
		this.trickUrl = trickUrl;
	}
}

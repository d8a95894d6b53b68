/*
 * Holds the inputs for one AI question request and the listener that receives the reply. The
 * choice of constructor sets the delivery mode. The constructor taking an AiCallback leaves
 * useStream false, and the three taking an OptionSetter set it true. So a reader checks useStream
 * to know which listener is set. No constructor sets replyCount.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import app.core.util.AiCallback;
import app.core.util.AiReplyListener;
import app.core.util.OptionSetter;

public class AiRequestParams {
    public String baseQuestion;
    public String question;
    public String from;
    public int replyCount;
    public String style;
    /**
     * Stays false only when the AiCallback constructor is used.
     */
    public boolean useStream = false;
    public OptionSetter streamListener;
    public AiCallback answerListener;
    public AiReplyListener trickListener;

    public AiRequestParams(String baseQuestion, String question, String from,
                           AiCallback answerListener) {
        this.baseQuestion = baseQuestion;
        this.question = question;
        this.from = from;
        this.answerListener = answerListener;
    }

    public AiRequestParams(String baseQuestion, String question, String from,
                           OptionSetter streamListener) {
        this.baseQuestion = baseQuestion;
        this.question = question;
        this.from = from;
        this.streamListener = streamListener;
        this.useStream = true;
    }

    /**
     * This constructor takes style before from, and the next one takes from before style. Both are
     * Strings, so swapping them compiles without error.
     */
    public AiRequestParams(String baseQuestion, String question, String style, String from,
                           OptionSetter streamListener) {
        this.baseQuestion = baseQuestion;
        this.question = question;
        this.style = style;
        this.from = from;
        this.streamListener = streamListener;
        this.useStream = true;
    }

    public AiRequestParams(String baseQuestion, String question, String from, String style,
                           OptionSetter streamListener, AiReplyListener trickListener) {
        this.baseQuestion = baseQuestion;
        this.question = question;
        this.from = from;
        this.style = style;
        this.streamListener = streamListener;
        // trickListener is set only by this constructor.
        this.trickListener = trickListener;
        this.useStream = true;
    }
}

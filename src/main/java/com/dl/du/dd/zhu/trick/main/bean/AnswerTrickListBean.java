/*
 * Gson model for a JSON object whose "list" array holds answer entries; Lombok generates the
 * getters and setters.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AnswerTrickListBean {
    @SerializedName("list")
    private ArrayList<AnswerTrickDetailBean> list;

    @Getter
    @Setter
    public static class AnswerTrickDetailBean {
        @SerializedName("answer")
        private String answer;
        @SerializedName("answer_code")
        private int answerHashCode;
        @SerializedName("trick_id")
        private String trickId;

        /**
         * The only constructor sets just the code; the answer and trick id come from setters or
         * deserialization.
         */
        public AnswerTrickDetailBean(int answerHashCode) {
            this.answerHashCode = answerHashCode;
        }

        @Override
        public String toString() {
            // Joins the answer and the code with a decoded separator. A null answer prints as
            // "null".
            return answer + StringLookup.decode("YipC") + answerHashCode;
        }
    }
}

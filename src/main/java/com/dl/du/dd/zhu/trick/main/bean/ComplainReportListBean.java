/*
 * Gson model for complaint categories. The JSON "type_list" array fills list, and each entry holds
 * only its content text.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.core.util.StringLookup;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ComplainReportListBean {
    @SerializedName("type_list")
    private ArrayList<ComplainReportDetailBean> list;

    @Override
    public String toString() {
        // Wraps the list's own toString between a decoded prefix and a closing brace.
        return StringLookup.decode("")
                + list + '}';
    }

    @Getter
    @Setter
    public static class ComplainReportDetailBean implements BaseItemBean {
        @SerializedName("content")
        private String content;

        @Override
        public int getItemType() {
            // Every category entry reports item type 1.
            return 1;
        }

        public ComplainReportDetailBean(String content) {
            this.content = content;
        }
    }
}

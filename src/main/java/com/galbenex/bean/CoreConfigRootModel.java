/*
 * Gson parses the core config's list key into its switch entries. The list is null when the key is
 * missing, and setList lets code replace it.
 */
package com.galbenex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The core config: its switch entries.
 */
public class CoreConfigRootModel implements Serializable {

    @SerializedName("list")
    private List<CoreConfigDetailModel> list;

    public List<CoreConfigDetailModel> getList() {
        return list;
    }

    public void setList(List<CoreConfigDetailModel> list) {
        this.list = list;
    }
}

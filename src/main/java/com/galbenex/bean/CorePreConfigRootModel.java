/*
 * Gson reads the black_list key into XAPMO rules. The list is null when the key is absent, and
 * setBlackList lets code replace it.
 */
package com.galbenex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The pre-config fetched at start: the black-app rules.
 */
public class CorePreConfigRootModel implements Serializable {

    @SerializedName("black_list")
    private List<XAPMO> blackList;

    public List<XAPMO> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<XAPMO> blackList) {
        this.blackList = blackList;
    }
}

/*
 * Holds a Gson-mapped VIP function entry with a name, an image URL, a function id and an item id.
 * The item id also serves as the BaseItemBean item type, and the icon is looked up in the SDK
 * config by functionId.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;
import com.sdk.payment.R;

import app.core.util.AppSdkManager;

public class VipFunctionItemBean implements BaseItemBean {
    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("functionId")
    private int functionId;
    @SerializedName("name")
    private String name;
    @SerializedName("itemId")
    private int itemId = 1;

    public int getFunctionId() {
        return this.functionId;
    }

    public int getIconResourceId() {
        // Looks up the icon id configured for this functionId. A lookup result of -1 selects the
        // bundled pay_wx_icon instead, and any other value is returned as is.
        int id = AppSdkManager.getInstance().getConfig().getVipItemIconIds().get(this.functionId);
        return id == -1 ? R.drawable.pay_wx_icon : id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getItemId() {
        return this.itemId;
    }

    @Override
    public int getItemType() {
        return this.itemId;
    }

    public String getName() {
        return this.name;
    }

    public void setFunctionId(int j) {
        this.functionId = j;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public void setItemId(int i) {
        this.itemId = i;
    }

    public void setName(String str) {
        this.name = str;
    }
}

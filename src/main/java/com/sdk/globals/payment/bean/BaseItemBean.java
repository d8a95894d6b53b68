/*
 * Combines MultiItem with Serializable, so an item reports an integer type and can be serialized.
 */
package com.sdk.globals.payment.bean;

import java.io.Serializable;

import app.core.util.MultiItem;

/**
 * @description 基础Item类型数据
 **/
public interface BaseItemBean extends MultiItem, Serializable {
    @Override
    int getItemType();
}

/*
 * Common type for list items: it can be serialised and, by redeclaring getItemType, each bean must
 * supply its own item type.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import java.io.Serializable;

import app.core.util.MultiItem;

public interface BaseItemBean extends Serializable, MultiItem {
    @Override
    int getItemType();
}

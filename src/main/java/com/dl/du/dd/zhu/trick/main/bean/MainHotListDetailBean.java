package com.dl.du.dd.zhu.trick.main.bean;

import java.io.Serializable;

/** An entry of the home config's top guide list; the home tab reads none of its fields. */
public class MainHotListDetailBean implements Serializable {
}

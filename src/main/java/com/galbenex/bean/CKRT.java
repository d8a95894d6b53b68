/*
 * Small result object that carries a blacklist flag and a description text. create builds a filled
 * instance in one call instead of using the constructor followed by both setters.
 */
package com.galbenex.bean;

import app.core.util.StringDecryptor;

public class CKRT {


    //是否执行黑名单
    private boolean isBlack;
    //描述
    private String desc;

    /**
     * A new instance starts with the flag off and a null description until the setters run.
     */
    public CKRT() {
        this.isBlack = false;
    }

    public static CKRT create(boolean isBlack, String desc) {
        CKRT ckrt = new CKRT();
        ckrt.setBlack(isBlack);
        ckrt.setDesc(desc);
        return ckrt;
    }


    public String getDesc() {
        return desc;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return StringDecryptor.decode("")
                + isBlack
                + StringDecryptor.decode("")
                + desc
                + '\''
                + '}';
    }
}

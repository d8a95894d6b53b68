/*
 * Maps price values from JSON through Gson names, or builds them locally through the constructor,
 * and exposes them through getters and setters. Four fields are public and can be changed directly
 * without the setters. originalConstPrice starts out equal to constPrice but then changes
 * independently of it. The price-button flag is an int that getIsShowPriceBtn turns into a
 * boolean.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import app.core.util.StringDecryptor;

/**
 * @description 价格配置
 **/
public class PriceConfig {

    /**
     * Because these fields are public, direct writes skip the setters, though the setters hold no
     * extra logic anyway.
     */
    @SerializedName(value = "const_price")
    public float constPrice;
    @SerializedName(value = "original_const_price")
    public float originalConstPrice;
    @SerializedName(value = "one_year_price")
    public float oneYearPrice;
    @SerializedName(value = "one_month_price")
    public float oneMonthPrice;

    /**
     * Stored alongside each main price and set by the constructor; only toString and the getters
     * read it here.
     */
    @SerializedName(value = "pre_const_price")
    private float preConstPrice;

    @SerializedName(value = "pre_one_year_price")
    private float preOneYearPrice;

    @SerializedName(value = "pre_one_month_price")
    private float preOneMonthPrice;

    /**
     * The constructor does not set this, so it stays 0 unless JSON or setJianLouPrices supplies a
     * value.
     */
    @SerializedName(value = "jian_lou_price")
    private float jianLouPrices;

    @SerializedName(value = "limit_offers_prices")
    private float limitOffersPrices;

    /**
     * The default of 1 holds for constructor-built objects. Since no no-argument constructor
     * exists, Gson-created instances may skip this initializer and hold 0 when the key is absent.
     */
    @SerializedName(value = "is_show_price_btn")
    private int isShowPriceBtn = 1;

    /**
     * Copies constPrice into originalConstPrice as well. For example, new PriceConfig(30, ...)
     * followed by setConstPrice(25) leaves getConstPrice at 25 and getOriginalConstPrice at 30.
     */
    public PriceConfig(float constPrice,
                       float preConstPrice,
                       float oneYearPrice,
                       float preOneYearPrice,
                       float oneMonthPrice,
                       float preOneMonthPrice,
                       float limitOffersPrices) {
        this.constPrice = constPrice;
        this.originalConstPrice = constPrice;
        this.preConstPrice = preConstPrice;
        this.oneYearPrice = oneYearPrice;
        this.preOneYearPrice = preOneYearPrice;
        this.oneMonthPrice = oneMonthPrice;
        this.preOneMonthPrice = preOneMonthPrice;
        this.limitOffersPrices = limitOffersPrices;
    }


    public float getConstPrice() {
        return constPrice;
    }

    /**
     * Only the value 2 gives true; the default 1, and 0 or any other number, give false.
     */
    public boolean getIsShowPriceBtn() {
        return isShowPriceBtn == 2;
    }

    public float getJianLouPrices() {
        return jianLouPrices;
    }

    public float getLimitOffersPrices() {
        return limitOffersPrices;
    }

    public float getOneMonthPrice() {
        return oneMonthPrice;
    }

    public float getOneYearPrice() {
        return oneYearPrice;
    }

    public float getOriginalConstPrice() {
        return originalConstPrice;
    }

    public float getPreConstPrice() {
        return preConstPrice;
    }

    public float getPreOneMonthPrice() {
        return preOneMonthPrice;
    }

    public float getPreOneYearPrice() {
        return preOneYearPrice;
    }

    /**
     * Changes only constPrice; originalConstPrice keeps its earlier value unless
     * setOriginalConstPrice is also called.
     */
    public void setConstPrice(float constPrice) {
        this.constPrice = constPrice;
    }

    public void setIsShowPriceBtn(int isShowPriceBtn) {
        this.isShowPriceBtn = isShowPriceBtn;
    }

    public void setJianLouPrices(float jianLouPrices) {
        this.jianLouPrices = jianLouPrices;
    }

    public void setLimitOffersPrices(float limitOffersPrices) {
        this.limitOffersPrices = limitOffersPrices;
    }

    public void setOneMonthPrice(float oneMonthPrice) {
        this.oneMonthPrice = oneMonthPrice;
    }

    public void setOneYearPrice(float oneYearPrice) {
        this.oneYearPrice = oneYearPrice;
    }

    public void setOriginalConstPrice(float originalConstPrice) {
        this.originalConstPrice = originalConstPrice;
    }

    public void setPreConstPrice(float preConstPrice) {
        this.preConstPrice = preConstPrice;
    }

    public void setPreOneMonthPrice(float preOneMonthPrice) {
        this.preOneMonthPrice = preOneMonthPrice;
    }

    public void setPreOneYearPrice(float preOneYearPrice) {
        this.preOneYearPrice = preOneYearPrice;
    }

    @Override
    public String toString() {
        // Prints nine of the ten values with decoded labels in between; isShowPriceBtn is left
        // out.
        return StringDecryptor.decrypt("")+ constPrice +
                StringDecryptor.decrypt("")+ originalConstPrice +
                StringDecryptor.decrypt("")+ preConstPrice +
                StringDecryptor.decrypt("")+ oneYearPrice +
                StringDecryptor.decrypt("")+ preOneYearPrice +
                StringDecryptor.decrypt("")+ oneMonthPrice +
                StringDecryptor.decrypt("")+ jianLouPrices +
                StringDecryptor.decrypt("")+ preOneMonthPrice +
                StringDecryptor.decrypt("")+ limitOffersPrices +
                '}';
    }
}

/*
 * Mutable holder of the values sent when creating an order, filled through setters and read back
 * through getters, with every value kept as a String.
 */
package com.sdk.globals.payment.bean;

import app.core.util.StringDecryptor;

/**
 * @description 创单请求参数
 **/
public class CreateOrderParams {

    //用户唯一id
    private String userId;
    //商户单号
    private String orderNo;
    //应用唯一标识
    private String appId;
    //总金额
    private String totalAmount;
    //商品id
    private String productId;
    //商品名称
    private String productName;
    //pkg包名
    private String packageName;
    //备注
    private String remark;
    /**
     * payWay has a getter and setter like the other fields, but it is the only field that toString
     * leaves out.
     */
    private String payWay;

    public String getAppId() {
        return appId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The amount stays text and is neither parsed nor checked here, so its format is entirely up
     * to whoever calls setTotalAmount.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Each value is followed by a single-quote character and the whole string ends with '}';
        // unset fields print as "null", and payWay is not included.
        return StringDecryptor.decrypt("") + userId + '\'' +
                StringDecryptor.decrypt("") + orderNo + '\'' +
                StringDecryptor.decrypt("") + appId + '\'' +
                StringDecryptor.decrypt("") + totalAmount + '\'' +
                StringDecryptor.decrypt("") + productId + '\'' +
                StringDecryptor.decrypt("") + productName + '\'' +
                StringDecryptor.decrypt("") + packageName + '\'' +
                StringDecryptor.decrypt("") + remark + '\'' +
                '}';
    }
}

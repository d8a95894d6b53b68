/*
 * Holds a user's past orders, mapped to JSON under the list key. Each order keeps its VIP type,
 * pay time, pay way, coupon value, order id and amount. Every order reports the same item type, so
 * a list shows all orders with one layout.
 */
package com.sdk.globals.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 历史订单列表（对象存储中每个用户一个文件）
 */
public class HistoryOrderListBean {
    @SerializedName("list")
    private List<HistoryOrderDetailBean> list;

    public List<HistoryOrderDetailBean> getList() {
        return list;
    }

    public void setList(List<HistoryOrderDetailBean> list) {
        this.list = list;
    }

    public static class HistoryOrderDetailBean implements BaseItemBean {
        @SerializedName("vip_type")
        private int vipType;
        @SerializedName("pay_time")
        private long payTime;
        @SerializedName("pay_way")
        private int payWay;
        /**
         * couponsValue and payMoney are floats, so the amounts carry float rounding.
         */
        @SerializedName("coupons_value")
        private float couponsValue;
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("pay_money")
        private float payMoney;

        /**
         * Empty constructor for Gson, which then sets the fields by reflection.
         */
        public HistoryOrderDetailBean() {
        }

        /**
         * Builds an order in code from all six values, in the same order as the JSON fields.
         */
        public HistoryOrderDetailBean(int vipType, long payTime, int payWay, float couponsValue, String orderId, float payMoney) {
            this.vipType = vipType;
            this.payTime = payTime;
            this.payWay = payWay;
            this.couponsValue = couponsValue;
            this.orderId = orderId;
            this.payMoney = payMoney;
        }

        public int getVipType() {
            return vipType;
        }

        public long getPayTime() {
            return payTime;
        }

        public int getPayWay() {
            return payWay;
        }

        public float getCouponsValue() {
            return couponsValue;
        }

        public String getOrderId() {
            return orderId;
        }

        public float getPayMoney() {
            return payMoney;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}

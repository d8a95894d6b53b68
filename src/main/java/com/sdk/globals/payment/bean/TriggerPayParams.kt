package com.sdk.globals.payment.bean

import app.core.util.StringDecryptor

/**
 * @param payWay 三方支付枚举类型
 * @param productId 商品product id
 * @param price 商品价格
 */
data class TriggerPayParams(
    val payWay: Int,
    val productId: String,
    val price : String,
    var userCoupons: Boolean = false,
    var remark:String = StringDecryptor.decrypt(""),
    var from: String = ""
)

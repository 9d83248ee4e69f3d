/*
 * Serializable reply to order creation, carrying ids, month count, total fee as an Int, name,
 * detail, creation and payment times, and the status and payment channel as plain Int codes.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

/**
 *  @描述：   生成订单返回数据
 */
data class PayOrderModel(
    val id: String,
    val orderId: String,
    val months: Int,
    val totalFee: Int,
    val orderName: String,
    val orderDetail: String,
    val createTime: String,
    val orderStatus: Int,
    val paymentTime: String,
    val paymentChanel: Int
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

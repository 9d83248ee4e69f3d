/*
 * Wraps a mutable list of consumption records, where each nested ListModel is one order with its
 * charge time, time limit, id, pay way, amount and PayOrderStatus.
 */
package com.belvizo.yunyu.payservice.model

import com.belvizo.yunyu.payservice.enums.PayOrderStatus

import java.io.Serializable

/**
 *  @描述：    消费记录
 */

data class OrderHistoryListModel(
    val list: MutableList<ListModel>
) : Serializable {

    /**
     * ListModel must also be Serializable, because serializing the outer model writes every
     * element of list.
     */
    data class ListModel(
        val chargeTime: String,
        val timeLimit: String,
        val orderId: String,
        val payWay: String,
        val payMoney: String,
        val orderStatus: PayOrderStatus
    ) : Serializable {

        companion object {
            private const val serialVersionUID: Long = -1
        }
    }

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

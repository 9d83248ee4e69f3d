/*
 * Serializable pay-method option that pairs an icon resource id and a name with a PayWay value,
 * and uses the mutable isChoose flag, false by default, to mark the current selection.
 */
package com.belvizo.yunyu.payservice.model

import com.belvizo.yunyu.payservice.enums.PayWay

import java.io.Serializable

/**
 *  @描述：    选择支付方式的数据模型
 */
data class PayWayChooseModel(
    val iconResId: Int,
    val name: String,
    val payWay: PayWay,
    var isChoose: Boolean = false
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

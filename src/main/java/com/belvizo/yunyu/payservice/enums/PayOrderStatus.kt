/*
 * Maps numeric order status codes from the server to enum constants that carry a display name.
 */
package com.belvizo.yunyu.payservice.enums

/**
 * 缴费订单，未支付、已支付、已取消、已退款
 *
 */
enum class PayOrderStatus(val code: Int, val statusName: String) {

    /**
     * 未支付
     */
    NOT_PAY(0, "未支付"),

    /**
     * 已支付
     */
    PAYED(1, "已支付"),

    /**
     * 已取消
     */
    CANCEL_PAY(2, "已取消"),

    /**
     * 已退款
     */
    REFUND(3, "已退款");

    companion object {
        @JvmStatic
        fun getStatus(code: Int): PayOrderStatus {
            // Compares the code against each constant in turn, and any unmatched code, such as 7,
            // falls back to NOT_PAY rather than throwing.
            return if (code == NOT_PAY.code) {
                NOT_PAY
            } else if (code == PAYED.code) {
                PAYED
            } else if (code == CANCEL_PAY.code) {
                CANCEL_PAY
            } else if (code == REFUND.code) {
                REFUND
            } else {
                NOT_PAY
            }
        }
    }

}

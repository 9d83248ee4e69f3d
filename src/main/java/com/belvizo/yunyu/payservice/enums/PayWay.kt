/*
 * Pay method codes, plus a lookup from a code to its localized label.
 */
package com.belvizo.yunyu.payservice.enums

import android.content.Context
import com.belvizo.yunyu.payservice.R

/**
 * 缴费方式，支付宝、微信
 *
 */
enum class PayWay(val code: Int) {

    /**
     * 支付宝
     */
    ALIPAY(1),

    /**
     * 微信
     */
    WXPAY(2);

    companion object {
        @JvmStatic
        fun getPayWayName(context: Context, code: Int): String {
            // Code 1 yields the Alipay string resource and 2 the WeChat one, while any other code
            // gives an empty string.
            return if (ALIPAY.code == code) {
                context.getString(R.string.pay_service_pay_way_alipay)
            } else if (WXPAY.code == code) {
                context.getString(R.string.pay_service_pay_way_wxpay)
            } else {
                ""
            }
        }
    }

}

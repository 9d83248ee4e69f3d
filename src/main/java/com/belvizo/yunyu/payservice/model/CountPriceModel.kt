/*
 * Groups a discount, a pay price and a total price, each kept as text.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CountPriceModel(
        val off: String,
        val payPrice: String,
        val totalPrice: String
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

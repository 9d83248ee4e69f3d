/*
 * Holds an arrears device count and price, both as strings, for Java serialization.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class ArrearsInfoModel(
        val arrearsDeviceNum: String,
        val arrearsPrice: String
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }

}

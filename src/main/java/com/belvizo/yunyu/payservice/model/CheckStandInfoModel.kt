/*
 * Pairs a chosen device count with an arrears price, both strings, for serialization.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CheckStandInfoModel(
        val chooseDeviceNum: String,
        val arrearsPrice: String
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }

}

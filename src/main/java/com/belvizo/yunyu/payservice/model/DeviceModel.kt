/*
 * Serializable device entry that pairs a mutable selection flag and an edit mode with the device's
 * name, number, balance and arrears.
 */
package com.belvizo.yunyu.payservice.model

import com.belvizo.yunyu.payservice.enums.EditMode

import java.io.Serializable

/**
 *  @描述:    设备数据模型
 */
data class DeviceModel(
    val mode: EditMode = EditMode.NORMAL,
    var isChoose: Boolean = false,
    val deviceName: String,
    val deviceNo: String,
    val balance: Double,
    val arrears: Double
) :
    Serializable {

    /**
     * Maps id, imei, price and payPrice to name, number, balance and arrears, so mode stays NORMAL
     * and isChoose stays false.
     */
    constructor(id: String, imei: String, price: Double, payPrice: Double) : this(deviceName = id, deviceNo = imei, balance = price, arrears = payPrice)

    companion object {
        // A fixed serialVersionUID means the Java serialization version is not computed from the
        // class shape.
        private const val serialVersionUID: Long = -1
    }
}

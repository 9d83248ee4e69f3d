/*
 * One sample holds a Long time and a Double value, both read by Gson.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class AnalogQuantityBeanDataValue(
        @SerializedName("time") val time: Long,
        @SerializedName("value") val value: Double
)

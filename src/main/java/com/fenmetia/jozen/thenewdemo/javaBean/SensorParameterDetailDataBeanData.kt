/*
 * One entry in the sensor detail list, pairing a time string with its list of value records.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class SensorParameterDetailDataBeanData(
    @SerializedName("time")
    val time: String,
    @SerializedName("value")
    val `value`: List<SensorParameterDetailDataBeanDataValue>
)

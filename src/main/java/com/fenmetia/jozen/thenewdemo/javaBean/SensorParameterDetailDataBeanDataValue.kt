/*
 * The innermost sensor record: an averaged reading parsed as a Double, with its description and
 * its own time string.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class SensorParameterDetailDataBeanDataValue(
    @SerializedName("avgValue")
    val avgValue: Double,
    @SerializedName("description")
    val description: String,
    @SerializedName("time")
    val time: String
)

/*
 * Gson model for a sensor detail response, in which status and msg wrap a list of entries, each
 * keyed by time.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class SensorParameterDetailDataBean(
    @SerializedName("data")
    val `data`: List<SensorParameterDetailDataBeanData>,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
)

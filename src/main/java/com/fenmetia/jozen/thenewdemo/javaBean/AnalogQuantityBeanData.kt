/*
 * Gson fills each entry with a description plus its list of time and value samples.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class AnalogQuantityBeanData(
    @SerializedName("description")
    val description: String,
    @SerializedName("value")
    val value: List<AnalogQuantityBeanDataValue>
)

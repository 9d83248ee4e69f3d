/*
 * Gson reads a reply whose data array becomes AnalogQuantityBeanData items, alongside msg and
 * status fields.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class AnalogQuantityBean(
    @SerializedName("data")
    val `data`: List<AnalogQuantityBeanData>,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
)

/*
 * Gson response whose data is a list of SwitchValueBeanData entries, wrapped with msg and status.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class SwitchValueBean(
    @SerializedName("data")
    val `data`: List<SwitchValueBeanData>,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
)

/*
 * Minimal Gson reply that carries only msg and status, with no data payload.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class SimpleBean(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
)

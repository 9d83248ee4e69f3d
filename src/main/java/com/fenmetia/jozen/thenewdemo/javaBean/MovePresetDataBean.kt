/*
 * Holds a JSON reply with code and msg, where code is parsed as a String.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class MovePresetDataBean(
    @SerializedName("code")
    val code: String,
    @SerializedName("msg")
    val msg: String
)

/*
 * Gson maps a JSON reply with status and msg at top level and a second msg inside data.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class AddPresetDataBean(
        @SerializedName("data") val `data`: Data,
        @SerializedName("msg") val msg: String,
        @SerializedName("status") val status: Int
) {

    data class Data(
            @SerializedName("msg") val msg: String
    )
}

/*
 * Models a JSON response for one device's settings. Gson maps each key through SerializedName, and
 * the payload is a single nested Data object rather than a list.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class DeviceDataBean(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
) {
    /**
     * The payload properties keep the JSON key names exactly, including the lowercase motorleak.
     */
    data class Data(
        @SerializedName("aeratorPower")
        val aeratorPower: String,
        @SerializedName("aeratorType")
        val aeratorType: Int,
        @SerializedName("backupIdRtNodeValue")
        val backupIdRtNodeValue: List<String>,
        @SerializedName("disabled")
        val disabled: Int,
        @SerializedName("motorleak")
        val motorleak: Int,
        @SerializedName("openBackup")
        val openBackup: Int
    )
}

/*
 * Gson fills these classes from a JSON reply by their SerializedName keys: a msg string and a
 * nested data object.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class AboutBean(
        @SerializedName("data") val `data`: Data,
        @SerializedName("msg") val msg: String
) {

    data class Data(
            @SerializedName("date") val date: String,
            @SerializedName("name") val name: String,
            @SerializedName("updateMessage") val updateMessage: List<String>
    )

}

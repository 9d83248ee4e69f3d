/*
 * Pairs a description with the list that Gson parses from the timeSlice key into
 * SwitchValueBeanDataTimeSlice objects.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class SwitchValueBeanData(
    @SerializedName("description")
    val description: String,
    @SerializedName("timeSlice")
    val timeSlice: List<SwitchValueBeanDataTimeSlice>
)

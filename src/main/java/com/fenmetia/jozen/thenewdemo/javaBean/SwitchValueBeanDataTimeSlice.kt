/*
 * Holds one time slice as start and end timestamps, filled by Gson from matching JSON keys.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

data class SwitchValueBeanDataTimeSlice(@SerializedName("endTime")
                                        val endTime: Long,
                                        @SerializedName("startTime")
                                        val startTime: Long)

/*
 * Mirrors a JSON reply that Gson fills by the serialized names: a status code, a message and a
 * data object wrapping one video record.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null Kotlin types, yet Gson can leave them null when a key is absent from the
 * JSON.
 */
data class VideoInfoDataBean(@SerializedName("data")
	val data: Data,
                             @SerializedName("msg")
	val msg: String,
                             @SerializedName("status")
	val status: Int){
	data class Data(@SerializedName("videoInfo")
		val videoInfo: VideoInfo){
		/**
		 * positionIndexes arrives as a list of strings, and bindtime as a Long.
		 */
		data class VideoInfo(@SerializedName("bindtime")
			val bindtime: Long,
                             @SerializedName("description")
			val description: String,
                             @SerializedName("idRtDevice")
			val idRtDevice: String,
                             @SerializedName("key")
			val key: String,
                             @SerializedName("positionIndexes")
			val positionIndexes: List<String>,
                             @SerializedName("serialno")
			val serialno: String)
	}
}

/*
 * Models a JSON response as nested Kotlin data classes that Gson fills by reflection.
 * @SerializedName binds each property to its JSON key, so a Kotlin property can be renamed without
 * changing the expected JSON. The outer object holds a status code, a message and a Data wrapper.
 * That wrapper holds a list of X entries, and each X holds its own list of Rtnodevalue entries.
 */
package com.fenmetia.jozen.thenewdemo.javaBean

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a key that is absent from the JSON can leave a property
 * null even though its Kotlin type is non-null.
 */
data class DataDetailBean(@SerializedName("data")val data: Data,
                          @SerializedName("msg") val msg: String,
                          @SerializedName("status") val status: Int) {
    data class Data(@SerializedName("list") val list: List<X>) {
        /**
         * Gson matches keys case-sensitively, so "linkCut" here and "linkcut" in Rtnodevalue must
         * each match the exact spelling in their own JSON object. Long fields accept values beyond
         * the Int range.
         */
        data class X(@SerializedName("address") val address: Int,
                     @SerializedName("bindtime") val bindtime: Long,
                     @SerializedName("defDesc") val defDesc: String,
                     @SerializedName("disabled") val disabled: Int,
                     @SerializedName("linkCut") val linkCut: Int,
                     @SerializedName("location") val location: Any,
                     @SerializedName("priSerialNo") val priSerialNo: String,
                     @SerializedName("rtnodevalue") val rtnodevalue: List<Rtnodevalue>,
                     @SerializedName("serialNo") val serialNo: String) {
            /**
             * Any-typed fields take whatever Gson builds from the JSON value: a String, a Double
             * for every number, a List, a map for an object, or null. A non-numeric string sent
             * for an Int field makes parsing throw JsonSyntaxException.
             */
            data class Rtnodevalue(@SerializedName("address") val address: Int,
                                   @SerializedName("cfgWarnLevel") val cfgWarnLevel: Int,
                                   @SerializedName("curFloatValue") val curFloatValue: Double,
                                   @SerializedName("curIntValue") val curIntValue: Int,
                                   @SerializedName("curValue") val curValue: String,
                                   @SerializedName("description") val description: String,
                                   @SerializedName("disabled") val disabled: Int,
                                   @SerializedName("higwarn") val higwarn: Int,
                                   @SerializedName("idCategory") val idCategory: Int,
                                   @SerializedName("idRtNodeValue") val idRtNodeValue: String,
                                   @SerializedName("indexOfType") val indexOfType: Int,
                                   @SerializedName("intvlSave") val intvlSave: Int,
                                   @SerializedName("linkcut") val linkcut: Int,
                                   @SerializedName("location") val location: Any,
                                   @SerializedName("msgFilterIntvl") val msgFilterIntvl: Int,
                                   @SerializedName("oriCategory") val oriCategory: Int,
                                   @SerializedName("overtime") val overtime: Any,
                                   @SerializedName("recvTime") val recvTime: Long,
                                   @SerializedName("serialno") val serialno: String,
                                   @SerializedName("specialConfig") val specialConfig: Any,
                                   @SerializedName("valueType") val valueType: Int,
                                   @SerializedName("warnLevel") val warnLevel: Int,
                                   @SerializedName("warnValue") val warnValue: Any)
        }
    }
}

/*
 * Holds a preset point's name and index as an immutable, serializable value.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip.model

import java.io.Serializable

data class PresetPointModel(
    // 预置点名称
    val pointName: String,
    // 预置点索引
    val pointIndex: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L

    }

}

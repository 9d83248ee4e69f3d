/*
 * Serializable choice entry with display text, an integer time limit, and a mutable selected flag.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class TimeChooseModel(
    val timeStr: String,//显示时间
    val chargeTimeLimit:Int,//总可消费时长
    var isChoose: Boolean = false
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}

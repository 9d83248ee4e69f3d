/*
 * Built without arguments, code is -1 and data is null, so success() is false.
 */
package com.belvizo.yunyu.payservice.base

import java.io.Serializable

/**
 * 服务端统一返回格式：code为0表示成功，data为业务数据
 */
class HttpModel<T>(
    val code: Int = -1,
    val data: T? = null
) : Serializable {

    fun success() = code == 0

    fun notSuccess() = !success()

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

/*
 * Serializable, read-only result of a successful renewal payment, holding the expiry status, start
 * and expiry times, the expired day count and the user's id and name.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

/**
 *  @描述：    服务续期- 支付成功返回数据
 */
class NotifyPaySuccessModel(
    val expireStatus: Int,
    val expireTime: String,
    val startTime: String,
    val expiredDays: Int,
    val userId: String,
    val userName: String
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

/*
 * Carries one user's expiry details as a Serializable value; the times stay strings, while
 * expiredDays is an Int.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CheckExpireModel(
        val userId: String,
        val userName: String,
        val expireTime: String,
        val expiredDays: Int,
        val startTime: String,
        val expireStatus: String
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }

}

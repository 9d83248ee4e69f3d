/*
 * Describes a created payment order, whose nested ResultData and Parameters wrap one data string;
 * every level implements Serializable, because serializing the outer object also writes each
 * nested one.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CreatePayOrderModel(
    val id: String,
    val createTime: String,
    val months: Int,
    val orderDetail: String,
    val orderName: String,
    val paymentChanel: Int,
    val totalFee: String,
    val resultData: ResultData
): Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }

    data class ResultData(
        val parameters: Parameters
    ) : Serializable {

        /**
         * Each nested class declares its own UID, because Java reads this field per class.
         */
        companion object {
            private const val serialVersionUID: Long = -1
        }

        data class Parameters(
            val data: String
        ) : Serializable {
            companion object {
                private const val serialVersionUID: Long = -1
            }
        }

    }


}

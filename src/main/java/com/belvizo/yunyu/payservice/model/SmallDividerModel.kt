/*
 * Serializable class with no fields, like DividerModel, and a fixed serial version id.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

/**
 *  @描述：    较小的分割线条目，没有数据
 */
class SmallDividerModel : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

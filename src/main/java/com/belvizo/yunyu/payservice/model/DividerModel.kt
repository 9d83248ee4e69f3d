/*
 * Serializable class with no fields and a fixed serial version id.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

/**
 *  @描述：    分割线条目，没有数据
 */
class DividerModel : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}

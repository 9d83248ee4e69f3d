/*
 * Serializable holder of one title string, used as a list heading row.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class TitleModel(val title: String) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}

package com.belvizo.yunyu.payservice.enums

/**
 * 列表编辑模式
 *
 */
enum class EditMode {

    /**
     * 正常模式
     */
    NORMAL,

    /**
     * 编辑模式
     */
    EDIT

}

package com.belvizo.yunyu.payservice.enums

/**
 * 设备过期枚举
 *
 */
enum class ExpireStatus(val code: String) {

    /**
     * 无过期
     */
    NO_EXPIRE("0"),

    /**
     * 即将过期
     */
    WILL_EXPIRE("1"),

    /**
     * 已经过期
     */
    EXPIRED("-1");

}

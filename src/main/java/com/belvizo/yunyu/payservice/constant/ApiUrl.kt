/*
 * Server root address and paging defaults used to build request URLs.
 */
package com.belvizo.yunyu.payservice.constant

/**
 * API根地址
 */
object ApiUrl {


    // 是否使用测试地址
    val IS_TEST_URL = true

    /**
     * A non-null payservice.base_url system property overrides both built-in hosts, and the getter
     * reads it again on every access.
     */
    val BASE_URL: String
        get() = System.getProperty("payservice.base_url") ?: if (IS_TEST_URL) {
            "http://192.168.101.236:9091" //测试服务器
        } else {
            "http://pay-service.example:10080" //海外正式服务器
        }

    //***************************分页相关***************************
    //首页序号，默认是1
    const val FIRST_PAGE = 1
    //每页加载数据条数，默认10条
    const val PAGE_SIZE = 10

}

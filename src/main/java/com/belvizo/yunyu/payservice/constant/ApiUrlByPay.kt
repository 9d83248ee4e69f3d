package com.belvizo.yunyu.payservice.constant

/**
 * API接口地址（与缴费相关）
 *
 */

//***************************缴费***************************
//判断设备是否过期、会否过期
val ApiUrl.CHECK_EXPIRE: String
    get() = BASE_URL + "/pay/checkExpire"

//计算金额
val ApiUrl.COUNT_PRICE: String
    get() = BASE_URL + "/pay/countPrice"

//查询缴费记录
val ApiUrl.LIST_PAY_ORDER: String
    get() = BASE_URL + "/pay/listPayOrder"

//创建支付订单
val ApiUrl.CREATE_PAY_ORDER: String
    get() = BASE_URL + "/pay/createPayOrder"

//通知支付成功
val ApiUrl.NOTIFY_PAY_SUCCESS: String
    get() = BASE_URL + "/pay/notifyUrl"

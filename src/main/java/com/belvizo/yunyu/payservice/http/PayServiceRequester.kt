/*
 * Builds the payment service's HTTP calls as RxJava Observables through OkGo. Each companion
 * function picks a GET or POST endpoint from ApiUrl, tags the request with the caller's tag, fills
 * in its parameters, and parses the response body into an HttpModel wrapper with ModelConvert.
 * ModelConvert is given a Gson type token for that wrapper. The private constructor leaves the
 * companion functions as the only entry points, and the class keeps no state between calls.
 */
package com.belvizo.yunyu.payservice.http

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okrx2.adapter.ObservableBody
import com.belvizo.yunyu.payservice.base.HttpModel
import com.belvizo.yunyu.payservice.base.ModelConvert
import com.belvizo.yunyu.payservice.constant.ApiUrl
import com.belvizo.yunyu.payservice.constant.CHECK_EXPIRE
import com.belvizo.yunyu.payservice.constant.COUNT_PRICE
import com.belvizo.yunyu.payservice.constant.CREATE_PAY_ORDER
import com.belvizo.yunyu.payservice.constant.LIST_PAY_ORDER
import com.belvizo.yunyu.payservice.constant.NOTIFY_PAY_SUCCESS
import com.belvizo.yunyu.payservice.enums.PayOrderStatus
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.model.CheckExpireModel
import com.belvizo.yunyu.payservice.model.CountPriceModel
import com.belvizo.yunyu.payservice.model.CreatePayOrderModel
import com.belvizo.yunyu.payservice.model.NotifyPaySuccessModel
import com.belvizo.yunyu.payservice.model.PayOrderModel
import io.reactivex.Observable

class PayServiceRequester private constructor() {
    companion object{
        fun checkExpire(tag: String, userId: String): Observable<HttpModel<CheckExpireModel>> {
            // The anonymous TypeToken subclass keeps the full generic type
            // HttpModel<CheckExpireModel> at runtime, which erasure would otherwise drop, so
            // ModelConvert can build the nested model.
            val type = object : TypeToken<HttpModel<CheckExpireModel>>() {}.type
            return OkGo.get<HttpModel<CheckExpireModel>>(ApiUrl.CHECK_EXPIRE)
                .tag(tag)
                .params(HttpParams().apply { put("userId", userId) })
                .converter(ModelConvert(type))
                .adapt(ObservableBody())
        }

        /**
         * chargeTimeLimit is sent under the key "months", as it also is in createPayOrder and
         * notifyPaySuccess.
         */
        fun countPrice(tag: String, chargeTimeLimit: Int): Observable<HttpModel<CountPriceModel>> {
            val type = object : TypeToken<HttpModel<CountPriceModel>>() {}.type
            return OkGo.get<HttpModel<CountPriceModel>>(ApiUrl.COUNT_PRICE)
                .tag(tag)
                .params(HttpParams().apply { put("months", chargeTimeLimit) })
                .converter(ModelConvert(type))
                .adapt(ObservableBody())
        }

        fun getPayOrderList(tag: String, userId: String, status: PayOrderStatus?, page: Int, pageSize: Int): Observable<HttpModel<List<PayOrderModel>>> {
            val type = object : TypeToken<HttpModel<List<PayOrderModel>>>() {}.type
            return OkGo.get<HttpModel<List<PayOrderModel>>>(ApiUrl.LIST_PAY_ORDER)
                .tag(tag)
                .params(
                    HttpParams().apply {
                        // When status is null, no "type" parameter is sent at all; otherwise only
                        // the enum's code goes over the wire.
                        status?.let { put("type", it.code) }
                        put("userId", userId)
                        // page and pageSize are passed through unchecked, so callers own their
                        // range and starting value.
                        put("page", page)
                        put("pageSize", pageSize)
                    }
                )
                .converter(ModelConvert(type))
                .adapt(ObservableBody())
        }

        fun createPayOrder(tag: String, userId: String, chargeTimeLimit: Int, payWay: PayWay): Observable<HttpModel<CreatePayOrderModel>> {
            val type = object : TypeToken<HttpModel<CreatePayOrderModel>>() {}.type
            // Unlike the three lookups above, order creation and success notification use POST.
            return OkGo.post<HttpModel<CreatePayOrderModel>>(ApiUrl.CREATE_PAY_ORDER)
                .tag(tag)
                .params(
                    HttpParams().apply {
                        put("months", chargeTimeLimit)
                        // Every order carries this same fixed name whatever the months or payment
                        // way.
                        put("orderName", "云渔续费")
                        // Only payWay's code is sent, under the key spelled "paymentChanel".
                        put("paymentChanel", payWay.code)
                        put("userId", userId)
                    }
                )
                .converter(ModelConvert(type))
                .adapt(ObservableBody())
        }

        /**
         * expireTime is forwarded as the caller's string with no parsing or formatting here.
         */
        fun notifyPaySuccess(tag: String, userId: String, id: String, expireTime: String, chargeTimeLimit: Int): Observable<HttpModel<NotifyPaySuccessModel>> {
            val type = object : TypeToken<HttpModel<NotifyPaySuccessModel>>() {}.type
            return OkGo.post<HttpModel<NotifyPaySuccessModel>>(ApiUrl.NOTIFY_PAY_SUCCESS)
                .tag(tag)
                .params(HttpParams()
                    .apply {
                        put("userId", userId)
                        put("id", id)
                        put("expireTime", expireTime)
                        put("months", chargeTimeLimit)
                    }
                )
                .converter(ModelConvert(type))
                .adapt(ObservableBody())
        }
    }

}

/*
 * Pairs a presenter with its view for two requests. getAnalogQuantityData is keyed by user id,
 * token, serial and a date-time string, while getCurrentData takes only user id, token and serial.
 * The view has a typed success callback for each and one shared failed(obj).
 */
package com.fenmetia.jozen.thenewdemo.contract

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter
import com.fenmetia.jozen.thenewdemo.Base.BaseView
import com.fenmetia.jozen.thenewdemo.javaBean.AnalogQuantityBean
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean

interface AnalogQuantityContract {


    interface Presenter : BasePresenter {
        fun getAnalogQuantityData(
            userId: String,
            token: String,
            sn: String,
            dateTime: String
        )
        fun getCurrentData(
            userId: String,
            token: String,
            serialno: String
        )
    }


    interface View<T> : BaseView<Presenter> {

        fun getCurrentDataSucceed(dataDetailBean: DataDetailBean)
        fun getAnalogQuantityDataSucceed(analogQuantityBean: AnalogQuantityBean)
        fun failed(obj: Any)

    }
}

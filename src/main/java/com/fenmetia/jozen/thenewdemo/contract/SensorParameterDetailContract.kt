/*
 * Pairs a presenter with its view: getSensorParameterDetailData asks by user id, token, serial and
 * date-time, and the view receives a list of SensorParameterDetailDataBeanData items or
 * failed(obj).
 */
package com.fenmetia.jozen.thenewdemo.contract

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter
import com.fenmetia.jozen.thenewdemo.Base.BaseView
import com.fenmetia.jozen.thenewdemo.javaBean.SensorParameterDetailDataBeanData

interface SensorParameterDetailContract {


    interface Presenter : BasePresenter {
        fun getSensorParameterDetailData(
            userId: String,
            token: String,
            sn: String,
            dateTime: String
        )
    }


    interface View<T> : BaseView<Presenter> {
        fun succeed(data: List<SensorParameterDetailDataBeanData>)
        fun failed(obj: Any)

    }
}

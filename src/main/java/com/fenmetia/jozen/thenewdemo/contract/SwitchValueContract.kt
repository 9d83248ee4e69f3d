/*
 * Pairs a presenter with its view: getSwitchValueData asks by user id, token, serial and
 * date-time, and the view gets a SwitchValueBean or failed(obj).
 */
package com.fenmetia.jozen.thenewdemo.contract

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter
import com.fenmetia.jozen.thenewdemo.Base.BaseView
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBean

interface SwitchValueContract {


    interface Presenter : BasePresenter {
        fun getSwitchValueData(
            userId: String,
            token: String,
            sn: String,
            dateTime: String
        )
    }


    interface View<T> : BaseView<Presenter> {

        fun getSwitchValueDataSucceed(switchValueBean: SwitchValueBean)
        fun failed(obj: Any)

    }
}

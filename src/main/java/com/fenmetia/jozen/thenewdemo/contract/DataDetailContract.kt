/*
 * Pairs a presenter with its view for a single request: getData by user id, token and serial
 * number, answered with succeed(DataDetailBean) or failed(obj).
 */
package com.fenmetia.jozen.thenewdemo.contract

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter
import com.fenmetia.jozen.thenewdemo.Base.BaseView
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean

interface DataDetailContract {


    interface Presenter : BasePresenter {
        fun getData(
            userId: String,
            token: String,
            serialno: String
        )
    }


    interface View<T> : BaseView<Presenter> {

        fun succeed(dataDetailBean: DataDetailBean)
        fun failed(obj: Any)

    }
}

/*
 * Pairs an about-screen view with its presenter: getData takes a version code and app label, and
 * the view receives a nullable string list or failed().
 */
package com.fenmetia.jozen.thenewdemo.contract

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter
import com.fenmetia.jozen.thenewdemo.Base.BaseView

interface AboutContract {
    interface View<T>: BaseView<Presenter>{
        fun succeed(updateMsg: List<String?>?)
        fun failed()
    }
    interface Presenter: BasePresenter{
        fun getData(currentVersionCode:Int,appLabel:String)
    }
}

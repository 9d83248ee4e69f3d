/*
 * Loads switch values for one device serial number and time. The request runs on the IO scheduler,
 * and the reply goes to the view on the Android main thread. The constructor registers the
 * presenter with the view before any request can be made.
 */
package com.fenmetia.jozen.thenewdemo.presenter

import android.util.Log

import com.fenmetia.jozen.thenewdemo.Net.ApiService
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver
import com.fenmetia.jozen.thenewdemo.contract.SwitchValueContract
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SwitchValuePresenter(
    view: SwitchValueContract.View<SwitchValuePresenter>,
    apiService: ApiService
):
    SwitchValueContract.Presenter{
    private var view: SwitchValueContract.View<SwitchValuePresenter>? = view
    private var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }

    override fun getSwitchValueData(userId: String, token: String, sn: String, dateTime: String) {
        apiService?.getSwitchValue(userId,token,sn,dateTime)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<SwitchValueBean>(){
                override fun onNext(t: SwitchValueBean) {
                    super.onNext(t)
                    // Logs the whole bean at error level on every successful reply, then passes
                    // the same bean to the view.
                    Log.e("打印",t.toString())
                    view?.getSwitchValueDataSucceed(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")
                }
            })
    }

    override fun subscribe() {
    }

    /**
     * Keeps view and apiService, so replies still reach the view after this call.
     */
    override fun unsubscribe() {
    }

}

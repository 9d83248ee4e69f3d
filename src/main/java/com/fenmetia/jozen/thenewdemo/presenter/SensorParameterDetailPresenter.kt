/*
 * Fetches the sensor parameter detail for one device serial number and time. The request runs on
 * the IO scheduler, and the view is called back on the Android main thread. The constructor
 * registers the presenter with its view, after which the view calls getSensorParameterDetailData.
 */
package com.fenmetia.jozen.thenewdemo.presenter

import com.fenmetia.jozen.thenewdemo.Net.ApiService
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver
import com.fenmetia.jozen.thenewdemo.contract.SensorParameterDetailContract
import com.fenmetia.jozen.thenewdemo.javaBean.SensorParameterDetailDataBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SensorParameterDetailPresenter(
    view: SensorParameterDetailContract.View<SensorParameterDetailPresenter>,
    apiService: ApiService
):
    SensorParameterDetailContract.Presenter{
    private var view: SensorParameterDetailContract.View<SensorParameterDetailPresenter>? = view
    private var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }

    override fun getSensorParameterDetailData(
        userId: String,
        token: String,
        sn: String,
        dateTime: String
    ) {
        apiService?.getSensorParameterDetailData(userId,token,sn,dateTime)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<SensorParameterDetailDataBean>(){
                override fun onNext(t: SensorParameterDetailDataBean) {
                    super.onNext(t)
                    // Passes only the data field of the reply, not the whole bean, so the view
                    // never sees any other field.
                    view?.succeed(t.data)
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
     * Leaves view set, so a reply arriving after this call still calls back into the view.
     */
    override fun unsubscribe() {
    }

}

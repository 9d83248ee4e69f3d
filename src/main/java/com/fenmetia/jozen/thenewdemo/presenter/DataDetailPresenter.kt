/*
 * Fetches detail data for one device serial number and passes it to the view. The constructor
 * registers itself with the view. getData runs the service call on an IO thread, delivers the
 * result on the main thread, and reports either success with the whole response or failure with a
 * fixed message.
 */
package com.fenmetia.jozen.thenewdemo.presenter

import android.util.Log

import com.fenmetia.jozen.thenewdemo.Net.ApiService
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver
import com.fenmetia.jozen.thenewdemo.contract.DataDetailContract
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DataDetailPresenter(
    view: DataDetailContract.View<DataDetailPresenter>,
    apiService: ApiService
): DataDetailContract.Presenter {

    var view: DataDetailContract.View<DataDetailPresenter>? = view

    var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }

    override fun getData(userId: String, token: String, serialno: String, ) {

        apiService?.getDataDetail(userId,token,serialno)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<DataDetailBean>(){
                override fun onNext(t: DataDetailBean) {
                    super.onNext(t)
                    view?.succeed(t)

                    // The response's list is logged at error level after the view has already
                    // received it.
                    Log.e("打印",t.data.list.toString())
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")

                }
            })
    }

    override fun subscribe() {

    }


    override fun unsubscribe() {

    }
}

/*
 * Loads a device's current readings and its analog quantity data for one view. The constructor
 * stores the view and the service, then registers itself with the view. Each request method asks
 * the service for data, runs the call on an IO thread and delivers the result on the main thread.
 * A successful response goes to that method's own view callback, and any error goes to failed with
 * the same fixed message. The two requests are independent, so their results can arrive in either
 * order.
 */
package com.fenmetia.jozen.thenewdemo.presenter

import com.fenmetia.jozen.thenewdemo.Net.ApiService
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver
import com.fenmetia.jozen.thenewdemo.contract.AnalogQuantityContract
import com.fenmetia.jozen.thenewdemo.javaBean.AnalogQuantityBean
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AnalogQuantityPresenter(
    view: AnalogQuantityContract.View<AnalogQuantityPresenter>,
    apiService: ApiService
): AnalogQuantityContract.Presenter{



    /**
     * Both fields start null and are set in init, and the request methods use safe calls, so no
     * request is sent while apiService is null.
     */
    private var view: AnalogQuantityContract.View<AnalogQuantityPresenter>? = null

    private var apiService: ApiService? = null


    init {
        this.view=view
        this.apiService=apiService
        view.setPresenter(this)
    }

    override fun getCurrentData(userId: String, token: String, serialno: String) {
        apiService?.getDataDetail(userId,token,serialno)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<DataDetailBean>(){
                override fun onNext(t: DataDetailBean) {
                    super.onNext(t)
                    view?.getCurrentDataSucceed(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")
                }
            })

    }

    override fun getAnalogQuantityData(userId: String, token: String, sn: String, dateTime: String) {
        apiService?.getAnalogQuantityData(userId, token, sn, dateTime)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<AnalogQuantityBean>(){
                override fun onNext(t: AnalogQuantityBean) {
                    view?.getAnalogQuantityDataSucceed(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败了")
                }
            })
    }

    override fun subscribe() {
        TODO("not implemented")
    }

    override fun unsubscribe() {
        TODO("not implemented")
    }


}

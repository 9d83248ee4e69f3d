/*
 * Fetches version information for the about screen and passes the result to its view. The
 * constructor registers itself with the view. getData then sends a version string and an update
 * flag to the service, runs the call on an IO thread and delivers the result on the main thread. A
 * response with the expected message leads to succeed with the update text, and any other response
 * or an error leads to failed.
 */
package com.fenmetia.jozen.thenewdemo.presenter

import com.fenmetia.jozen.thenewdemo.Config.IntentKey
import com.fenmetia.jozen.thenewdemo.Net.ApiService
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver
import com.fenmetia.jozen.thenewdemo.contract.AboutContract
import com.fenmetia.jozen.thenewdemo.javaBean.AboutBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AboutPresenter(
    view: AboutContract.View<AboutContract.Presenter>,
    apiService: ApiService
): AboutContract.Presenter {

    var view: AboutContract.View<AboutContract.Presenter>? = view

    var apiService: ApiService? = apiService

    init {
        view.setPresenter(this)
    }

    override fun getData(currentVersionCode: Int, appLabel: String) {
        // update is false only when appLabel equals the fixed literal exactly, and any other
        // label, including an empty one, sends true.
        val update: Boolean = appLabel!="智慧云渔"

        // The version code is sent as text prefixed with v, so code 12 becomes "v12".
        apiService?.getVersionInfo(IntentKey.getCheckVersionInfoUrl(),"v$currentVersionCode",update)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<AboutBean>(){
                override fun onNext(t: AboutBean) {
                    super.onNext(t)
                    if (t.msg=="获取成功"){
                        view?.succeed(t.data.updateMessage)
                    }else{
                        view?.failed()
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed()
                }
            })
    }

    override fun subscribe() {

    }

    override fun unsubscribe() {

    }


}

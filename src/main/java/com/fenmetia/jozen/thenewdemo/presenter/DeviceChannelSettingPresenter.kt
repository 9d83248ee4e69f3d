/*
 * Sends device channel settings requests for one screen and hands each result to its view. Every
 * method builds one call on ApiService from the caller's user id, token and node value id, and
 * runs it on the IO scheduler. It delivers onNext or onError on the Android main thread, where the
 * base observer's handler runs first and then the matching view callback. The constructor
 * registers the presenter with its view, so the view can call these methods as soon as the
 * presenter exists.
 */
package com.fenmetia.jozen.thenewdemo.presenter

import com.fenmetia.jozen.thenewdemo.Net.ApiService
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver
import com.fenmetia.jozen.thenewdemo.contract.DeviceChannelSettingContract
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelRenameBean
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceDataBean
import com.fenmetia.jozen.thenewdemo.javaBean.NoteValueDisableBean
import com.fenmetia.jozen.thenewdemo.javaBean.SimpleBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeviceChannelSettingPresenter(
    view: DeviceChannelSettingContract.View<DeviceChannelSettingPresenter>,
    apiService: ApiService
):
    DeviceChannelSettingContract.Presenter{
    /**
     * Public and nullable, and every callback reads it with ?. when the reply arrives: whichever
     * view is set at that moment gets the reply, and if it is null the reply is dropped.
     */
    var view: DeviceChannelSettingContract.View<DeviceChannelSettingPresenter>? = view
    /**
     * Nullable even though the constructor always gives a value. When it is null, the ?. chain
     * stops before subscribing, so no request is sent and the view hears neither success nor
     * failure.
     */
    var apiService: ApiService? = apiService

    init {
        // Uses the non-null constructor parameter, so registration happens before any request
        // method can run and needs no null check.
        view.setPresenter(this)
    }


    override fun getDeviceData(userId: String, token:String, idRtNodeValue: String) {
        // The Disposable returned by subscribe is not kept, so this request cannot be cancelled
        // from the presenter.
        apiService?.getDeviceData(userId,token,idRtNodeValue)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<DeviceDataBean>(){
                override fun onNext(t: DeviceDataBean) {
                    super.onNext(t)
                    view?.getDeviceDataSucceed(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("操作失败")
                }
            })
    }

    override fun setDeviceNodeTypeAndPower(
        userId: String,
        token: String,
        idRtNodeValue: String,
        type: Int,
        power: String
    ) {
        apiService?.setDeviceNodeTypeAndPower(userId,token,idRtNodeValue,type,power)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<SimpleBean>(){
                override fun onNext(t: SimpleBean) {
                    super.onNext(t)
                    view?.setDeviceNodeTypeAndPowerSucceed()
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Unlike the other methods, this one calls failed with the integer 0 rather
                    // than with a text message.
                    view?.failed(0)
                }
            })
    }

    override fun setDeviceBak(
        userId: String,
        token: String,
        idRtNodeValue: String,
        openBackup: Int,
        backupIdRtNodeValue: String
    ) {
        // The view-level name is setDeviceBak, but the request goes to setMotorbak, passing the
        // backup flag and the backup node id unchanged.
        apiService?.setMotorbak(userId,token,idRtNodeValue,openBackup,backupIdRtNodeValue)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<SimpleBean>(){
                override fun onNext(t: SimpleBean) {
                    super.onNext(t)
                    view?.setDeviceBakSucceed()
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("失败")
                }
            })
    }

    override fun setLeakageMonitor(
        userId: String,
        token: String,
        idRtNodeValue: String,
        motorleak: Int
    ) {
        apiService?.setLeakageMonitor(userId,token,idRtNodeValue,motorleak)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<SimpleBean>(){
                override fun onNext(t: SimpleBean) {
                    super.onNext(t)
                    view?.setLeakageMonitorSucceed()
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("操作失败")
                }
            })
    }

    override fun disableDevice(
        token: String,
        userId: String,
        idRtNodeValue: String,
        disable: String
    ) {
        // Takes token before userId and passes them in that same order to postDisableNote, so
        // callers must not swap them to match the other methods.
        apiService?.postDisableNote(token,userId,idRtNodeValue,disable)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<NoteValueDisableBean>(){
                override fun onNext(t: NoteValueDisableBean) {
                    super.onNext(t)
                    // Passes the whole NoteValueDisableBean, so the view reads the outcome from
                    // the reply itself.
                    view?.disableDeviceSucceed(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("操作失败")
                }
            })
    }

    override fun renameChannel(
        userId: String,
        token: String,
        idRtNodeValue: String,
        description: String
    ) {
        apiService?.postChannelRename(userId,token,idRtNodeValue,description)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<ChannelRenameBean>(){
                override fun onNext(t: ChannelRenameBean) {
                    super.onNext(t)
                    // Only status 0 counts as success. For example, a reply with status 1 reaches
                    // neither renameChannelSucceed nor failed, so the view gets no callback at
                    // all.
                    if (t.status==0){
                        view?.renameChannelSucceed()
                    }
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.failed("操作失败")
                }
            })
    }

    override fun clearWarning(userId: String, token: String, idRtNodeValue: String) {
        apiService?.clearWarning(userId,token,idRtNodeValue)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread())
            ?.subscribe(object :BaseObserver<SimpleBean>(){
                override fun onNext(t: SimpleBean) {
                    super.onNext(t)
                    // No bean is passed, so the view learns only that a reply arrived.
                    view?.clearWarningSucceed()
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }


    /**
     * There are no standing subscriptions to start. unsubscribe() drops the view, so a request
     * still in flight finishes without calling back into a closed screen.
     */
    override fun subscribe() {
    }

    override fun unsubscribe() {
        // Does not cancel requests and leaves apiService set, so a later call on this presenter
        // still sends requests.
        view = null
    }

}

/*
 * Lets an admin screen choose which base URL the app uses, and saves that choice to shared
 * preferences. The presenter builds its model from the context and links itself to both the model
 * and the view. doFlagChange maps a radio button id to an index from 0 to 3 held in the model.
 * doConfirm writes that index, plus a custom URL built from the model's address and port when the
 * index is 3, and doReset clears both keys.
 */
package com.fenmetia.jozen.thenewdemo.presenter

import android.content.Context

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.contract.AdminActivityContract
import com.fenmetia.jozen.thenewdemo.model.AdminActivityModel

class AdminActivityPresenter<T> (
    private var mView: AdminActivityContract.View<T>?,
    private var context: Context?
) : AdminActivityContract.Presenter<T> {
    val mModel: AdminActivityModel<T>

    init {
        // A null context fails at construction, because the model is built from it.
        if (context == null){
            throw NullPointerException()
        }else{
            mModel= AdminActivityModel(context!!)
            mModel.setPresenter(this)
            mView?.setPresenter(this)

        }
    }
    /**
     * Any id other than the four listed leaves the model's flag unchanged.
     */
    override fun doFlagChange(flag: Int) {
        when(flag){
            R.id.rb_default-> mModel.theFlag.set(0)
            R.id.rb_ctcc->mModel.theFlag.set(1)
            R.id.rb_test->mModel.theFlag.set(2)
            R.id.rb_custom->mModel.theFlag.set(3)
            else ->{
            }
        }
    }

    override fun doConfirm(flag: Int) {
        val sp: SharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        when(flag){
            0->sp.putString("base_url_type","0",context)
            1->sp.putString("base_url_type","1",context)
            2->sp.putString("base_url_type","2",context)
            3->{
                sp.putString("base_url_type","3",context)
                sp.putString("base_url_custom","http://${mModel.customAddress.get() as String}:${mModel.customPort.get() as String}/",context)
            }
            else ->{}
        }
    }

    override fun doReset() {
        val sp: SharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        sp.putString("base_url_type","",context)
        sp.putString("base_url_custom","",context)
    }

    override fun unSubscribe() {
        context=null
        mView=null
    }

    override fun subscribe() {

    }

    override fun error(e: Throwable) {
    }

    override fun succeed(t: T) {

    }

    override fun failed(t: T) {

    }
}

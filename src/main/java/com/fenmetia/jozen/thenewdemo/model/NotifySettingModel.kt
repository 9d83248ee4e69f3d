/*
 * Sends three contact requests (sort, fetch and delete) for a notification settings screen and
 * routes each reply to the view. Each request builds a map of string form fields, wraps a listener
 * in a ProgressObserver kept in a field, and hands that observer to ApiMethods. The init block
 * registers this model with the view as soon as it is built. A reply with status 0 goes to
 * view.succeed, a reply with status 1 goes to view.failed, and any other status is dropped without
 * a call to either. unSubscribe dismisses the progress dialogs of the three stored observers.
 */
package com.fenmetia.jozen.thenewdemo.model

import android.content.Context

import com.fenmetia.jozen.thenewdemo.Net.ApiMethods
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver
import com.fenmetia.jozen.thenewdemo.TestClass.Cartoon
import com.fenmetia.jozen.thenewdemo.adapter.ContactRecyclerAdapter
import com.fenmetia.jozen.thenewdemo.contract.INotifySettingContract
import com.fenmetia.jozen.thenewdemo.javaBean.BaseBean
import com.fenmetia.jozen.thenewdemo.javaBean.DeleteContactBean
import com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean
import com.fenmetia.jozen.thenewdemo.javaBean.SortContactBean

class NotifySettingModel<T>(val context: Context, val view: INotifySettingContract.View<T>) : INotifySettingContract.Model {

    /**
     * Each call to a request method replaces its observer, so unSubscribe can only dismiss the
     * dialog of the latest one.
     */
    var sortContactPb: ProgressObserver<SortContactBean>? = null
    var getContactPb: ProgressObserver<GetContactsBean>? = null
    var deleteContactPb: ProgressObserver<DeleteContactBean>? = null
    var dataLists: MutableList<GetContactsBean.DataBean.ListBean> = mutableListOf()
    /**
     * The adapter is built with this model when the model is constructed, while dataLists is still
     * empty.
     */
    val adapter = ContactRecyclerAdapter(this)
    var cartoon = Cartoon()

    /**
     * Observers that are still null are skipped, so this can run before any request has been made.
     */
    override fun unSubscribe() {
        sortContactPb?.dismissProgressDialog()
        getContactPb?.dismissProgressDialog()
        deleteContactPb?.dismissProgressDialog()

    }

    override fun subscribe() {
    }

    init {
        this.view.setModel(this)
    }

    override fun sortContact(token:String, userId:String, phoneNumber:String, index:String){
        // The key phonenumber is all lower case, unlike the parameter name; ApiMethods receives
        // these exact keys.
        val info = mapOf(
                "token" to token,
                "userId" to userId,
                "phonenumber" to phoneNumber,
                "index" to index
        )
        sortContactPb = ProgressObserver(context, object : ObserverOnNextListener<SortContactBean> {
            override fun onNext(t: SortContactBean?) {
                when {
                    (t as SortContactBean).status == 0 -> {
                        view.succeed(t)
                    }
                    t.status == 1 -> {
                        view.failed(t)
                    }
                }
            }

            // On error the dialog is dismissed, and the view gets neither succeed nor failed.
            override fun onError(e: Throwable?) {
                sortContactPb?.dismissProgressDialog()
            }
        }, false)
        // The cast to ProgressObserver<BaseBean> is unchecked at run time because generics are
        // erased; the typed listener still receives the reply.
        ApiMethods.postSortContact(sortContactPb as ProgressObserver<BaseBean>, info)
    }

    override fun getContact(token:String, userId:String){
        val info = mapOf(
                "token" to token,
                "userId" to userId
        )
        getContactPb = ProgressObserver(context, object : ObserverOnNextListener<GetContactsBean> {
            override fun onNext(t: GetContactsBean?) {
                when {
                    (t as GetContactsBean).status == 0 -> {
                        view.succeed(t)
                    }
                    t.status == 1 -> {
                        view.failed(t)
                    }
                }
            }

            override fun onError(e: Throwable?) {
                getContactPb?.dismissProgressDialog()
            }
        }, true)
        ApiMethods.postGetContact(getContactPb as ProgressObserver<BaseBean>, info)
    }

    /**
     * This follows the same flow as getContact and adds the phone number under the key
     * phonenumber.
     */
    override fun deleteContact(token:String, userId:String, phoneNumber:String){
        val info = mapOf(
                "token" to token,
                "userId" to userId,
                "phonenumber" to phoneNumber
        )
        deleteContactPb = ProgressObserver(context, object : ObserverOnNextListener<DeleteContactBean> {
            override fun onNext(t: DeleteContactBean?) {
                when {
                    (t as DeleteContactBean).status == 0 -> {
                        view.succeed(t)
                    }
                    t.status == 1 -> {
                        view.failed(t)
                    }
                }
            }

            override fun onError(e: Throwable?) {
                deleteContactPb?.dismissProgressDialog()
            }
        }, true)
        ApiMethods.postDeleteContact(deleteContactPb as ProgressObserver<BaseBean>, info)
    }

}

/*
 * Holds server address options for an admin screen as plain strings and as data-binding
 * observables, and stores the presenter it is given.
 */
package com.fenmetia.jozen.thenewdemo.model

import android.content.Context

import androidx.databinding.ObservableField

import com.fenmetia.jozen.thenewdemo.contract.AdminActivityContract

class AdminActivityModel<T>(private val context: Context): AdminActivityContract.Model<T>{
    private var mPresenter: AdminActivityContract.Presenter<T>? = null

    var defaultAddress = "http://server.example:10082/"
    var testAddress = "http://192.168.0.211:10082/"
    var ctccAddress = "http://203.0.113.10:9525/"

    /**
     * customAddress and customPort start empty and theFlag starts at 0, and layouts bound to these
     * fields update when they change.
     */
    var customAddress = ObservableField<String>("")
    var customPort = ObservableField<String>("")
    var theFlag = ObservableField<Int>(0)

    override fun setPresenter(presenter: AdminActivityContract.Presenter<T>) {
        this.mPresenter = presenter
    }
}
